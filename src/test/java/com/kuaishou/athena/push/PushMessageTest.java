/*
 * Exercises push handling under Robolectric with UgetServer serving the back end for the whole
 * class. PushManager.getInstance().sendMessage injects a raw JSON payload, and the results are
 * read through the NotificationManager shadow, the started intents, AppPreferences and the
 * server's record of push tokens and acks. The first test relies on the delayed channel
 * registration having run before its checks. The second signs in first and binds the message-entry
 * presenters to an inflated cell so the unread tip can be watched.
 */
package com.kuaishou.athena.push;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.nextStarted;
import static com.galvivo.uget.server.ServerTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.R;
import com.galvivo.uget.server.UgetServer;
import com.igexin.sdk.PushManager;
import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.business.mate.presenter.OfficialMessagePresenter;
import com.kuaishou.athena.business.mate.presenter.SystemMessageEntryPresenter;
import com.kuaishou.athena.business.message.SystemMessageListActivity;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.push.PushChannel;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push through the Getui stand-in: the channel registered at start, a message shown as a
 * notification that opens its target, and a system-message push whose unread tip clears once the
 * system messages are opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Test mode keeps SoLoader from loading native libraries on the JVM host; it is set before
        // anything can trigger a load.
        SoLoader.setInTestMode();
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    @Test
    public void registeredChannelShowsAMessageThatOpensItsTarget() throws Exception {
        // Getui hands over its client id at start; the channel registers it 5 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Idling 6 s of main-looper time passes the 5 s registration delay; the server records the
        // token asynchronously, so the test polls until the token for this device id and the GETUI
        // type starts with that type and a colon. String.valueOf turns a missing token into "null"
        // instead of throwing.
        await(500, () -> String.valueOf(UgetServer.pushToken(KwaiApp.deviceId, PushChannel.GETUI.mType)).startsWith(PushChannel.GETUI.mType + ":"));
        // The channel is kept under this install's own device id.
        assertTrue(KwaiApp.deviceId.matches("ANDROID_\\w+"));

        // push_msg_id is the key that drops the repeat below, uri becomes the opened intent's
        // data, and push_back b1 is the value the click ack reports.
        byte[] message = ("{\"push_msg_id\":\"p1\",\"title\":\"新教程\",\"body\":\"吉他第四课上线了\","
                + "\"uri\":\"uget://n/get\",\"push_back\":\"b1\"}").getBytes(StandardCharsets.UTF_8);
        PushManager.getInstance().sendMessage(message);
        // Idling lets the message be handled and the notification posted.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新教程", notification.extras.getString(Notification.EXTRA_TITLE));
        // The same message id delivered again is not shown again.
        manager.cancelAll();
        // cancelAll emptied the list first, so an empty list after sending again shows the
        // duplicate id was dropped rather than still showing the old notification.
        PushManager.getInstance().sendMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // Firing the saved content intent starts MainActivity with the message uri as data and the
        // GETUI channel's name in the provider extra.
        notification.contentIntent.send();
        Intent target = nextStarted(MainActivity.class);
        assertEquals("uget://n/get", target.getDataString());
        assertEquals(PushChannel.GETUI.mName, target.getStringExtra("provider"));
        // The opened page acknowledges the tap to the back end.
        Robolectric.buildActivity(MainActivity.class, target).create();
        // create() is enough for the page to send the ack; the test polls until the server has
        // seen a "click" ack for b1.
        await(500, () -> UgetServer.pushAck("click", "b1"));
    }

    @Test
    public void systemMessagePushShowsTheUnreadTipUntilTheListIsOpened() throws Exception {
        // Signs in through the server with this phone number before any system-message push
        // arrives.
        signIn("13800000003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View cell = LayoutInflater.from(host).inflate(R.layout.mate_user_layout, null);
        // Both presenters are bound to one cell, created and then bound in that order, so the
        // entry's tip reflects AppPreferences.
        Presenter entry = new Presenter().add(new OfficialMessagePresenter()).add(new SystemMessageEntryPresenter());
        entry.create(cell);
        entry.bind();

        // A push with badge 0 carries no count and adds nothing.
        PushManager.getInstance().sendMessage(("{\"push_msg_id\":\"s0\",\"type\":\"COMMON\",\"title\":\"系统消息\","
                + "\"body\":\"欢迎\",\"push_badge\":0}").getBytes(StandardCharsets.UTF_8));
        // The badge-0 push is fully handled before the next one, so the count that follows comes
        // only from push_badge 2: 0 + 2 = 2.
        shadowOf(Looper.getMainLooper()).idle();
        PushManager.getInstance().sendMessage(("{\"push_msg_id\":\"s1\",\"type\":\"COMMON\",\"title\":\"系统消息\","
                + "\"body\":\"学伴功能上线\",\"push_badge\":2}").getBytes(StandardCharsets.UTF_8));
        await(500, () -> AppPreferences.getUnreadOfficialMessage() == 2);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tip).getVisibility());

        // Clicking the cell opens the message list, sets the unread count back to 0 and hides the
        // tip as INVISIBLE, not GONE.
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = nextStarted(SystemMessageListActivity.class);
        assertTrue(list != null);
        assertEquals(0, AppPreferences.getUnreadOfficialMessage());
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.tip).getVisibility());
        // The list is the back end's message page.
        WebView page = Robolectric.buildActivity(SystemMessageListActivity.class, list).setup().get().findViewById(R.id.webview);
        // Only the path is compared, so the host and any query the app adds don't matter.
        assertEquals("/html/UGet/app/push-list/index.html", Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath());
    }
}
