// Stand-in for the ads SDK's AdListener, which no registry here serves.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the SDK's AdListener has more callbacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
