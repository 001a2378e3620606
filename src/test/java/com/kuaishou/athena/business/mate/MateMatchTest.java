package com.kuaishou.athena.business.mate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.R;
import com.galvivo.uget.server.UgetServer;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.SplashActivity;
import com.kuaishou.athena.account.TokenInfo;
import com.kuaishou.athena.common.DialogActivity;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.model.response.MateStageResponse;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    public static void await(BooleanSupplier done) throws InterruptedException {
        // The mate list waits for the chat sessions, at most 10 s.
        // The condition is asked once per round: it may take a started intent off the queue.
        for (int i = 0; i < 1500; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail();
    }

    public static <T> T result(Observable<T> request) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        request.subscribe(out::set, out::set);
        await(() -> out.get() != null);
        if (out.get() instanceof Throwable) throw new AssertionError((Throwable) out.get());
        return (T) out.get();
    }

    /** Signs a seeded user in through the passport, as the phone login would. */
    public static void signIn(String phone) throws IOException, InterruptedException {
        String base = System.getProperty(UgetServer.URL_PROPERTY);
        post(base + "pass/nova/sms/code", "countryCode=%2B86&phone=" + phone);
        String code = UgetServer.smsCode("+86", phone);
        String token = post(base + "pass/nova/login/mobileCode", "countryCode=%2B86&phone=" + phone + "&smsCode=" + code);
        KwaiApp.currentUser.saveToken(new Gson().fromJson(token, TokenInfo.class));
    }

    private static String post(String url, String form) throws IOException, InterruptedException {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The next started page of the given class; others (the permission request has no component) are passed over. */
    private static Intent nextStarted(Class<?> page) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !new ComponentName(RuntimeEnvironment.getApplication(), page).equals(next.getComponent())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void matchGoesThroughItsStagesIntoTheListAndIsRemoved() throws Exception {
        signIn("13800000003");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(splash::isFinishing);
        assertEquals("matching", nextStarted(MateMatchActivity.class).getData().getQueryParameter("state"));
        assertTrue(AppPreferences.isEverMatched());

        // The matching page asks for a mate; nobody else waits yet.
        assertEquals(0, result(KwaiApp.getApiService().matchCompanion(new ArrayList<>(), true).map(new ResultUnwrapper<>())).match);
        assertEquals(1, result(KwaiApp.getApiService().matchStage().map(new ResultUnwrapper<>())).stage);

        signIn("13800000001");
        assertEquals(1, result(KwaiApp.getApiService().matchCompanion(new ArrayList<>(), true).map(new ResultUnwrapper<>())).match);

        signIn("13800000003");
        MateStageResponse stage = result(KwaiApp.getApiService().matchStage().map(new ResultUnwrapper<>()));
        new MateStageHandler(splash).accept(stage);
        assertEquals("rematching", nextStarted(MateMatchActivity.class).getData().getQueryParameter("state"));

        MateManager manager = MateManager.MateManagerHolder.INSTANCE;
        manager.refreshMates();
        await(() -> manager.getMates().size() == 1);
        MateInfo mate = manager.getMates().get(0);
        assertEquals("林老师", mate.user.name);
        assertEquals(mate, manager.findMate(mate.cpId));

        // The server's push of the new pair brings the new-mate notification over the open screen.
        Robolectric.buildActivity(Activity.class).setup();
        PushManager.getInstance().sendMessage(("{\"push_msg_id\":\"mate" + mate.cpId + "\",\"type\":\"MATE_EVENT\","
                + "\"mateInfo\":{\"cpId\":" + mate.cpId + ",\"eventType\":\"MATE_MATECHED\"}}").getBytes(StandardCharsets.UTF_8));
        AtomicReference<Intent> notice = new AtomicReference<>();
        await(() -> notice.updateAndGet(i -> i != null ? i : nextStarted(DialogActivity.class)) != null);
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, notice.get()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("林老师", ((TextView) dialog.findViewById(R.id.name)).getText().toString());

        // Removing the mate, as the chat's remove action asks the server, takes it off the list.
        result(KwaiApp.getApiService().removeMatch(mate.cpId, false));
        manager.refreshMates();
        await(() -> manager.getMates().isEmpty());
    }
}
