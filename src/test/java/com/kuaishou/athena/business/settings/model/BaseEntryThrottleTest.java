/*
 * Binds an anonymous BaseEntry into a FrameLayout and taps its row three times. Two taps in a row
 * count once, and a third tap counts again once the clock has moved past the double-tap timeout.
 */
package com.kuaishou.athena.business.settings.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.smile.gifmaker.mvps.presenter.Presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A settings row acts on one tap per double-tap window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseEntryThrottleTest {
    /**
     * An instance field so the anonymous entry's onEntryClick can add to it. Each click that gets
     * through adds one.
     */
    int clicks;

    @Test
    public void secondTapWithinTheWindowIsIgnored() {
        BaseEntry entry = new BaseEntry() {
            protected int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            protected Presenter createPresenter() {
                return new Presenter();
            }

            protected boolean hasClickListener() {
                return true;
            }

            protected void onEntryClick(View v) {
                clicks++;
            }
        };
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        entry.bindTo(parent);
        View row = parent.getChildAt(0);
        row.performClick();
        row.performClick();
        assertEquals(1, clicks);
        // Moves the clock forward by a full double-tap timeout from now, so the third tap falls
        // outside the window the second tap landed in.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + ViewConfiguration.getDoubleTapTimeout());
        row.performClick();
        assertEquals(2, clicks);
    }
}
