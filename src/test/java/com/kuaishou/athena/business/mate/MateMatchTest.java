package com.kuaishou.athena.business.mate;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.nextStarted;
import static com.galvivo.uget.server.ServerTests.result;
import static com.galvivo.uget.server.ServerTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.R;
import com.galvivo.uget.server.UgetServer;
import com.igexin.sdk.PushManager;
import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.SplashActivity;
import com.kuaishou.athena.common.DialogActivity;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.model.response.MateStageResponse;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A first start opens matching from the splash; two users who both ask are paired, the stage
 * moves on, the mate shows in MateManager's list, the pair's push brings the new-mate notification,
 * back on the Get tab the notification and mate guides show once, and a removed mate leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MateMatchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SoLoader.setInTestMode();
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    @Test
    public void matchGoesThroughItsStagesIntoTheListAndIsRemoved() throws Exception {
        signIn("13800000003");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(1500, splash::isFinishing);
        assertEquals("matching", nextStarted(MateMatchActivity.class).getData().getQueryParameter("state"));
        assertTrue(AppPreferences.isEverMatched());

        // The matching page asks for a mate; nobody else waits yet.
        assertEquals(0, result(1500, KwaiApp.getApiService().matchCompanion(new ArrayList<>(), true).map(new ResultUnwrapper<>())).match);
        assertEquals(1, result(1500, KwaiApp.getApiService().matchStage().map(new ResultUnwrapper<>())).stage);

        signIn("13800000001");
        assertEquals(1, result(1500, KwaiApp.getApiService().matchCompanion(new ArrayList<>(), true).map(new ResultUnwrapper<>())).match);

        signIn("13800000003");
        MateStageResponse stage = result(1500, KwaiApp.getApiService().matchStage().map(new ResultUnwrapper<>()));
        new MateStageHandler(splash).accept(stage);
        assertEquals("rematching", nextStarted(MateMatchActivity.class).getData().getQueryParameter("state"));

        MateManager manager = MateManager.MateManagerHolder.INSTANCE;
        manager.refreshMates();
        // The mate list waits for the chat sessions, at most 10 s.
        await(1500, () -> manager.getMates().size() == 1);
        MateInfo mate = manager.getMates().get(0);
        assertEquals("林老师", mate.user.name);
        assertEquals(mate, manager.findMate(mate.cpId));

        // The server's push of the new pair brings the new-mate notification over the open screen.
        Robolectric.buildActivity(Activity.class).setup();
        PushManager.getInstance().sendMessage(("{\"push_msg_id\":\"mate" + mate.cpId + "\",\"type\":\"MATE_EVENT\","
                + "\"mateInfo\":{\"cpId\":" + mate.cpId + ",\"eventType\":\"MATE_MATECHED\"}}").getBytes(StandardCharsets.UTF_8));
        AtomicReference<Intent> notice = new AtomicReference<>();
        await(1500, () -> notice.updateAndGet(i -> i != null ? i : nextStarted(DialogActivity.class)) != null);
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, notice.get()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("林老师", ((TextView) dialog.findViewById(R.id.name)).getText().toString());

        // Back on the Get tab from matching, with notifications off: the notification guide asks to
        // turn them on (positive opens the app's settings), and the mate strip circles the mate's
        // cell once; its button closes that guide for good.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("uget://n/get?matchResult=1"))).setup();
        Dialog notify = shownSaying("新liao的同桌可别冷落人家哦，开启通知接受TA的消息吧～");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        notify.findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(Uri.fromParts("package", KwaiApp.packageName, null), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        await(1500, () -> MateGuideHelper.guideWindow != null);
        MateGuideHelper.guideWindow.getContentView().findViewById(R.id.button).performClick();
        assertTrue(MateGuideHelper.guideWindow == null && AppPreferences.isMateGuideShowed());
        // Asked again after a failed match, the user declines: neither guide comes back.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("uget://n/get?matchResult=0"))).setup();
        shownSaying("新同桌随时可能出现哦，想要第一时间收到TA的消息吗？").findViewById(R.id.dialog_negative_button).performClick();
        assertTrue(AppPreferences.isNotifyOpsIgnored());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MateGuideHelper.guideWindow == null);

        // Removing the mate, as the chat's remove action asks the server, takes it off the list.
        result(1500, KwaiApp.getApiService().removeMatch(mate.cpId, false));
        manager.refreshMates();
        await(1500, () -> manager.getMates().isEmpty());
    }

    /** The shown dialog with this message (the update prompt may show beside it). */
    private static Dialog shownSaying(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(R.id.dialog_message);
            if (view instanceof TextView && message.contentEquals(((TextView) view).getText())) return dialog;
        }
        throw new AssertionError(message);
    }
}
