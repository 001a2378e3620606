package com.kuaishou.athena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: KwaiApp from the manifest, the splash timer, then MainActivity with its three tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /** The host has no native libraries; Fresco's loader then loads none (its test mode). */
    @Before
    public void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Test
    public void splashOpensMainActivityWithThreeTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KwaiApp);
        // A user who has been through matching once goes straight to the main screen.
        AppPreferences.markEverMatched();
        // The main screen reopens on the tab the user had last; here the Get tab. (The app keeps
        // its preferences in a static, so this also holds when another test ran first.)
        AppPreferences.setLastHomeTab(0);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(3, main.mViewPager.getAdapter().getCount());
        assertEquals(0, main.mViewPager.getCurrentItem());
    }

    @Test
    public void leftOnTheMineTabReopensOnGetWithGetLit() {
        AppPreferences.setLastHomeTab(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertEquals(R.drawable.tab_btn_get_selected, shadowOf(main.mGetTabIv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabBarSwitchesBetweenGetAndFind() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.mFindTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.mViewPager.getCurrentItem());

        main.mGetTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.mViewPager.getCurrentItem());
    }
}
