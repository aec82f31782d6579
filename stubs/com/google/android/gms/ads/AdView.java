// Stand-in for the ads SDK's banner view, which no registry here serves: the layout inflates it,
// and it takes a request but displays nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the SDK fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
