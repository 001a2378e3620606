/*
 * Runs the feed detail screen's share flow against UgetServer and the WXAPIFactory class, whose
 * static field received holds the request passed to WeChat and whose user field the tests set.
 * share taps the share control until a new dialog appears, then the entry with a given title. Each
 * pick is expected to start WXEntryActivity, whose setup delivers WeChat's answer, after which the
 * toast and the back end's share count are checked. The @After hook puts user back to "1002"
 * because the first test sets it to null for its cancel case.
 */
package com.kuaishou.athena.share;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.nextStarted;
import static com.galvivo.uget.server.ServerTests.result;
import static com.galvivo.uget.server.ServerTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.R;
import com.galvivo.uget.server.ServerTests;
import com.galvivo.uget.server.UgetServer;
import com.galvivo.uget.wxapi.WXEntryActivity;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.detail.ui.FeedDetailActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A feed shared from its detail page's share dialog to WeChat (friend, timeline, favourite): the
 * thumbnail is fetched, WeChat's answer comes back through WXEntryActivity and the back end counts
 * the share; a user who backs out in WeChat leaves the count as it was. Fresco decodes in Java,
 * which needs native graphics (the legacy shadows ignore its reused bitmap).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatShareTest {

    @BeforeClass
    public static void startServer() throws Exception {
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    @After
    public void wechatUserBack() {
        WXAPIFactory.user = "1002";
    }

    /** Taps share (once its throttle lets the tap through), then the dialog's entry of that name. */
    private static void share(FeedDetailActivity activity, String entry) throws InterruptedException {
        // The dialog showing before the tap is kept so a new one is told apart by identity; the
        // lambda clicks on every poll until one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        await(300, () -> {
            activity.findViewById(R.id.share_container).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        ViewGroup entries = ShadowDialog.getLatestDialog().findViewById(R.id.entry_container);
        // Entries are matched by their title text; getText returns a CharSequence, hence
        // contentEquals. No match fails the test.
        for (int i = 0; i < entries.getChildCount(); i++) {
            View item = entries.getChildAt(i);
            if (entry.contentEquals(((TextView) item.findViewById(R.id.share_item_title)).getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError(entry + " not in the share dialog");
    }

    private static long sharesOfF2() throws InterruptedException {
        // Asks the back end for feed f2, unwraps the reply and reads its share count, independent
        // of what the screen shows.
        return result(400, KwaiApp.getApiService().feedDetail("f2", null).map(new ResultUnwrapper<>())).feedInfo.mShareCnt;
    }

    @Test
    public void theDetailPageSharesToEachWeChatSceneAndTheBackEndCountsIt() throws Exception {
        // The host has no native libraries; Fresco's loader then loads none (its test mode).
        SoLoader.setInTestMode();
        ServerTests.signIn("13610000001");
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("uget://feed/detail?id=f2"))).setup().get();
        // Waits until the like count shows the server's value for f2, so the page has loaded its
        // feed before share is tapped.
        await(400, () -> "8".contentEquals(((TextView) activity.findViewById(R.id.like_count)).getText()));

        // Entry titles and expected scenes line up by index.
        String[] entries = {"微信", "朋友圈", "微信收藏"};
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline,
                SendMessageToWX.Req.WXSceneFavorite};
        for (int i = 0; i < entries.length; i++) {
            // Cleared each round so the check below sees this round's request only.
            WXAPIFactory.received = null;
            share(activity, entries[i]);
            Intent[] answer = new Intent[1];
            // The assignment inside the lambda both keeps the intent and yields the poll result.
            await(400, () -> (answer[0] = nextStarted(WXEntryActivity.class)) != null);
            SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.received;
            assertEquals(scenes[i], sent.scene);
            // The fetched thumbnail reached the request as non-empty bytes.
            assertTrue(sent.message.thumbData.length > 0);
            // Setting up WXEntryActivity with the started intent delivers WeChat's answer to the
            // app.
            Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();
            await(10, () -> "分享成功".equals(toast()));
            // The count grows by one per round: after round i it is i + 1, e.g. 3 after the
            // timeline and favourite shares, on screen and from the back end.
            int shared = i + 1;
            await(400, () -> String.valueOf(shared).contentEquals(((TextView) activity.findViewById(R.id.share_count)).getText()));
            assertEquals(shared, sharesOfF2());
        }

        // With no user the answer comes back cancelled, so the count stays at 3.
        WXAPIFactory.user = null;
        share(activity, "微信");
        Intent[] answer = new Intent[1];
        await(400, () -> (answer[0] = nextStarted(WXEntryActivity.class)) != null);
        Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();
        await(10, () -> "分享已取消".equals(toast()));
        assertEquals(3, sharesOfF2());
    }

    @Test
    public void aShareWhoseImageHasNoThumbnailSourceStillReachesWeChat() {
        ShareRequest request = new ShareRequest((byte) 0);
        request.content = new ShareRequest.ShareContent("UGet", "你热爱的，都在这里", "http://127.0.0.1/share");
        request.image = new ShareRequest.ShareImage();
        request.image.localUrl = "/sdcard/cover.png";
        WXAPIFactory.received = null;

        // The channel is called directly with no activity; a non-null received shows the request
        // reached the WeChat API even though the image offers no thumbnail source.
        new WeChatFriendChannel().share(RuntimeEnvironment.getApplication(), request);
        assertNotNull(WXAPIFactory.received);
    }
}
