package com.kuaishou.athena.business.mate;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.nextStarted;
import static com.galvivo.uget.server.ServerTests.result;
import static com.galvivo.uget.server.ServerTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.R;
import com.galvivo.uget.server.UgetServer;
import com.igexin.sdk.PushManager;
import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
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

/**
 * A first start opens matching from the splash; two users who both ask are paired, the stage
 * moves on, the mate shows in MateManager's list, the pair's push brings the new-mate notification,
 * and a removed mate leaves the list.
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

        // Removing the mate, as the chat's remove action asks the server, takes it off the list.
        result(1500, KwaiApp.getApiService().removeMatch(mate.cpId, false));
        manager.refreshMates();
        await(1500, () -> manager.getMates().isEmpty());
    }
}
