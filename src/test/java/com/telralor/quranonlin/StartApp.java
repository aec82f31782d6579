/*
 * The class's NATIVE graphics mode lets window.draw paint real pixels into the bitmap. Under
 * Robolectric's legacy mode, the saved image would hold no drawn content.
 */
package com.telralor.quranonlin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command: launches MainActivity3 on Robolectric's device as the launcher would, prints
 * the action bar's title and the list's row count, and saves the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity3 activity = Robolectric.buildActivity(MainActivity3.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Rows: " + list.getCount());

        View window = activity.getWindow().getDecorView();
        // Width and height are non-zero only because setup() has already laid out the window.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory. FileOutputStream throws if target is
        // missing, and try-with-resources closes the file even when compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
