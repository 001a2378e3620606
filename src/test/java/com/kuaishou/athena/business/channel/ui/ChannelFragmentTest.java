package com.kuaishou.athena.business.channel.ui;

import static com.galvivo.uget.server.ServerTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.server.UgetServer;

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

    @Test
    public void showsTheChannelsAndTheFeedsOfTheFirst() throws Exception {
        // The host has no native libraries; Fresco's loader then loads none (its test mode).
        SoLoader.setInTestMode();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelFragment channels = new ChannelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channels).commitNow();
        await(400, () -> channels.channels != null);
        assertEquals(3, channels.channels.size());
        assertEquals("推荐", channels.channels.get(0).mName);

        await(400, () -> channels.getCurrentFragment() instanceof ChannelSubFragment
                && ((ChannelSubFragment) channels.getCurrentFragment()).getRecyclerView() != null
                && ((ChannelSubFragment) channels.getCurrentFragment()).pageList.getItemCount() == 7);
        // The seed's seven feeds fit on the first page (ten a page): paging ends there.
        assertFalse(((ChannelSubFragment) channels.getCurrentFragment()).getDataSource().hasMore());
    }
}
