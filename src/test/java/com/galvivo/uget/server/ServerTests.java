package com.galvivo.uget.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.uget.linkserver.LinkServer;
import com.google.gson.Gson;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.TokenInfo;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests against the back-end and link server stand-ins share. */
public final class ServerTests {
    private ServerTests() {
    }

    /**
     * Idles the main looper every 10 ms, at most the given rounds, until the condition holds. The
     * condition is asked once per round and not again once it holds: it may take a started intent off the queue.
     */
    public static void await(int rounds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The request's answer, waited for as await does; its error fails the test. */
    @SuppressWarnings("unchecked")
    public static <T> T result(int rounds, Observable<T> request) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        request.subscribe(out::set, out::set);
        await(rounds, () -> out.get() != null);
        if (out.get() instanceof Throwable) throw new AssertionError((Throwable) out.get());
        return (T) out.get();
    }

    /** Signs a phone user in through the passport, as the phone login would. */
    public static void signIn(String phone) throws IOException, InterruptedException {
        String base = System.getProperty(UgetServer.URL_PROPERTY);
        post(base + "pass/nova/sms/code", "countryCode=%2B86&phone=" + phone);
        String token = post(base + "pass/nova/login/mobileCode",
                "countryCode=%2B86&phone=" + phone + "&smsCode=" + UgetServer.smsCode("+86", phone));
        KwaiApp.currentUser.saveToken(new Gson().fromJson(token, TokenInfo.class));
    }

    private static String post(String url, String form) throws IOException, InterruptedException {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The next started page of the given class; others (the permission request has no component) are passed over. */
    public static Intent nextStarted(Class<?> page) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !new ComponentName(RuntimeEnvironment.getApplication(), page).equals(next.getComponent())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sends one frame to the link server. */
    public static void send(DataOutputStream out, String command, byte[] data) throws IOException {
        LinkServer.Frame frame = new LinkServer.Frame();
        frame.seqNo = 1;
        frame.command = command;
        frame.data = data;
        frame.write(out);
    }

    /** Signs the mate's own connection in at the link server. */
    public static void linkLogin(DataInputStream in, DataOutputStream out, long uid, String token, String security)
            throws IOException {
        ByteArrayOutputStream login = new ByteArrayOutputStream();
        DataOutputStream body = new DataOutputStream(login);
        body.writeLong(uid);
        body.writeUTF(token);
        body.writeUTF(security);
        send(out, "Basic.Login", login.toByteArray());
        assertEquals(0, LinkServer.Frame.read(in).errorCode);
    }
}
