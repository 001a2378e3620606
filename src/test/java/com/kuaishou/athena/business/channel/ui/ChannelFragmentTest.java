package com.kuaishou.athena.business.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.server.UgetServer;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel tabs and a channel's feed list, from the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheChannelsAndTheFeedsOfTheFirst() throws Exception {
        // The host has no native libraries; Fresco's loader then loads none (its test mode).
        SoLoader.setInTestMode();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelFragment channels = new ChannelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channels).commitNow();
        await(() -> channels.channels != null);
        assertEquals(3, channels.channels.size());
        assertEquals("推荐", channels.channels.get(0).mName);

        await(() -> channels.getCurrentFragment() instanceof ChannelSubFragment
                && ((ChannelSubFragment) channels.getCurrentFragment()).getRecyclerView() != null
                && ((ChannelSubFragment) channels.getCurrentFragment()).pageList.getItemCount() == 7);
        // The seed's seven feeds fit on the first page (ten a page): paging ends there.
        assertFalse(((ChannelSubFragment) channels.getCurrentFragment()).getDataSource().hasMore());
    }
}
