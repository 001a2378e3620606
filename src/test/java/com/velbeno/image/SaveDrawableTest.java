package com.velbeno.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Saving a fetched picture: the file's extension picks the format; one it can't write fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaveDrawableTest {

    @Test
    public void savesByExtension() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BitmapDrawable drawable = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File png = new File(app.getCacheDir(), "saved.png");
        List<Boolean> results = new ArrayList<>();
        // Each callback reports through results::add, so the list fills with one boolean per save.
        new SaveDrawableCallback(app, png.getPath(), results::add).onDrawableLoaded(drawable);
        new SaveDrawableCallback(app, new File(app.getCacheDir(), "saved.gif").getPath(), results::add).onDrawableLoaded(drawable);
        // Up to 200 passes of 10 ms with the main looper idled, until both results have arrived.
        for (int i = 0; i < 200 && results.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked as a set, so the order in which the two saves finish does not matter.
        assertTrue(results.contains(true) && results.contains(false));
        assertTrue(png.length() > 0);
        // Only the first broadcast is read, and it must point at the png written above.
        assertEquals("file://" + png.getPath(), shadowOf(app).getBroadcastIntents().get(0).getDataString());
    }
}
