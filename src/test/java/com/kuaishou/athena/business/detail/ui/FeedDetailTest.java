/*
 * Each test runs FeedDetailActivity against a local UgetServer that is started once per class,
 * signed in as a new phone user. The screen is opened either by a deep-link URI or by a parcelled
 * PhotoDetailParam that refers to a registered ChannelFeedList. UI state is read through
 * shownPage, which walks from the container fragment to the pager fragment and then to the
 * adapter's current primary item. Server state is checked separately by fetching feedDetail or the
 * channel items with result and ResultUnwrapper, so an assertion covers both what the screen shows
 * and what was stored.
 */
package com.kuaishou.athena.business.detail.ui;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.R;
import com.galvivo.uget.server.ServerTests;
import com.galvivo.uget.server.UgetServer;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.channel.model.Channel;
import com.kuaishou.athena.business.channel.model.ChannelFeedList;
import com.kuaishou.athena.business.detail.player.MediaPlayerHolder;
import com.kuaishou.athena.business.detail.player.SourceRegistry;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.VideoInfo;
import com.kuaishou.athena.model.response.FeedListResponse;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feed detail screen against the back-end stand-in: a feed opens and plays its clip through
 * the cache proxy, a like and a plant show in their counts, and a dislike drops the feed from the
 * pager and from its channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {
    /**
     * Incremented before each test and padded to four digits, so the first test signs in as
     * 13600000001 and the second as 13600000002; each test therefore starts with its own likes and
     * plants.
     */
    private static int users;

    @BeforeClass
    public static void startServer() throws Exception {
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The host has no native libraries; Fresco's loader then loads none (its test mode).
        SoLoader.setInTestMode();
        ServerTests.signIn("1360000" + String.format("%04d", ++users));
    }

    /** The page of the pager that is showing. */
    private static FeedDetailItemFragment shownPage(FeedDetailActivity activity) {
        FeedDetailContainerFragment container = (FeedDetailContainerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.detail_feed_fragmentlayout);
        // Any link in the chain may still be missing while the activity loads; returning null lets
        // an await condition check for it and keep polling.
        if (container == null || container.pagerFragment == null || container.pagerFragment.mViewPager == null) {
            return null;
        }
        Object page = ((FeedDetailPagerAdapter) container.pagerFragment.mViewPager.getAdapter()).currentPrimaryItem;
        // The primary item can be some other type of page; that case also gives null.
        return page instanceof FeedDetailItemFragment ? (FeedDetailItemFragment) page : null;
    }

    @Test
    public void opensAFeedThatPlaysAndShowsItsLike() throws Exception {
        // Opens feed f1 from a deep link alone, without a feed list as its source.
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("uget://feed/detail?id=f1"))).setup().get();
        TextView likeCount = activity.findViewById(R.id.like_count);
        // 12 is f1's like count before this test's like.
        await(400, () -> "12".contentEquals(likeCount.getText()));
        // The clip (15 s, from its mp4 header) is read through the cache proxy and plays.
        await(400, () -> shownPage(activity).detailModel.detailPanel.player.getDuration() == 15000);
        // The play URL is a local port, which shows the clip is read through the proxy and not
        // fetched directly from the server's address.
        assertTrue(shownPage(activity).detailModel.detailPanel.playUrl.startsWith("http://127.0.0.1:"));

        // One like moves the count from 12 to 13; the server's copy then has mLiked set and the
        // same count.
        activity.findViewById(R.id.like_container).performClick();
        await(400, () -> "13".contentEquals(likeCount.getText()));
        FeedInfo stored = result(400, KwaiApp.getApiService().feedDetail("f1", null).map(new ResultUnwrapper<>())).feedInfo;
        assertTrue(stored.mLiked);
        assertEquals(13, stored.mLikeCnt);

        // Plant, then unplant: the count shows the server's.
        TextView plantCount = activity.findViewById(R.id.plant_count);
        // Starts at 3; the first tap plants (4) and the second unplants (back to 3), and after
        // each tap the server's flag or count is checked.
        assertEquals("3", plantCount.getText().toString());
        activity.findViewById(R.id.plant_container).performClick();
        await(400, () -> "4".contentEquals(plantCount.getText()));
        assertTrue(result(400, KwaiApp.getApiService().feedDetail("f1", null).map(new ResultUnwrapper<>())).feedInfo.mPlanted);
        activity.findViewById(R.id.plant_container).performClick();
        await(400, () -> "3".contentEquals(plantCount.getText()));
        assertEquals(3, result(400, KwaiApp.getApiService().feedDetail("f1", null).map(new ResultUnwrapper<>())).feedInfo.mPlantCnt);
    }

    @Test
    public void aFeedWithoutVideoUrlsGetsAPlayerWithNothingToPlay() {
        // A feed with mItemType 1 and an empty URL list; MediaPlayerHolder is built straight from
        // the FeedInfo, so no activity or server is involved.
        FeedInfo feed = new FeedInfo();
        feed.mItemType = 1;
        feed.mVideoInfo = new VideoInfo();
        feed.mVideoInfo.mVideoUrls = new ArrayList<>();
        assertEquals("", new MediaPlayerHolder(feed).playUrl);
    }

    @Test
    public void aDislikedFeedLeavesThePagerAndItsChannel() throws Exception {
        Channel drawing = new Channel();
        drawing.mId = "c2";
        // Loads the first page of channel c2 from the server; the test relies on it holding two
        // feeds, f6 and then f7.
        ChannelFeedList feeds = new ChannelFeedList(drawing);
        feeds.requestPage();
        await(400, () -> feeds.getItems().size() == 2);
        // The PHOTO extra names f6 and carries the value that SourceRegistry.register returns for
        // this list, so the pager pages through feeds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra("key_from", 1)
                .putExtra("PHOTO", Parcels.wrap(new FeedDetailActivity.PhotoDetailParam("f6",
                        SourceRegistry.register(this, feeds))));
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        await(400, () -> shownPage(activity) != null && shownPage(activity).detailModel != null);
        FeedDetailItemFragment page = shownPage(activity);
        assertEquals("f6", page.feedInfo.mItemId);

        // What the dislike popup's icon does once its animation ends.
        new FeedDetailItemFragment.DislikeReporter(page).onDislike();
        // The dislike removes f6 from the same list object in place, leaving only f7.
        assertEquals(1, feeds.getItems().size());
        assertEquals("f7", ((FeedInfo) feeds.getItems().get(0)).mItemId);
        // The server drops the feed asynchronously, so this polls the channel until one feed
        // remains; an interrupted fetch just counts as not done yet.
        await(400, () -> {
            try {
                FeedListResponse channel = result(400, KwaiApp.getApiService().getChannelItems("c2", null)
                        .map(new ResultUnwrapper<>()));
                return channel.feedInfos.size() == 1;
            } catch (InterruptedException e) {
                return false;
            }
        });
    }
}
