package com.kuaishou.athena.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.server.UgetServer;
import com.google.gson.Gson;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.TokenInfo;
import com.kuaishou.athena.model.User;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile editing: a saved nickname is stored by the server and comes back with the profile; an
 * empty or taken nickname is refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private ProfileEditActivity activity;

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
    public void savedNicknameComesBackFromTheServer() throws Exception {
        ProfileEditFragment.EntryHolder row = openNicknameEditor("13800000003");
        save("小雨同学");
        await(() -> "小雨同学".equals(row.content.getText().toString()));
        assertEquals("小雨同学", KwaiApp.currentUser.name);
        assertEquals("小雨同学", result(KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<>())).name);
    }

    @Test
    public void emptyOrTakenNicknameIsRefused() throws Exception {
        openNicknameEditor("13800000001");
        save("");
        assertEquals("内容不能为空", toast());
        // 阿杰 is another user's name: the server refuses it (255) and the editor stays open.
        save("阿杰");
        await(() -> "…晚了一步，昵称被占用了".equals(toast()));
        assertEquals("林老师", result(KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<>())).name);
        assertTrue(editor().isVisible());
    }

    /** Signs in, loads the profile as the Mine tab does, opens the editor and taps the nickname row. */
    private ProfileEditFragment.EntryHolder openNicknameEditor(String phone) throws Exception {
        String base = System.getProperty(UgetServer.URL_PROPERTY);
        post(base + "pass/nova/sms/code", "countryCode=%2B86&phone=" + phone);
        String token = post(base + "pass/nova/login/mobileCode",
                "countryCode=%2B86&phone=" + phone + "&smsCode=" + UgetServer.smsCode("+86", phone));
        KwaiApp.currentUser.saveToken(new Gson().fromJson(token, TokenInfo.class));
        KwaiApp.currentUser.updateUserInfo(result(KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<User>())));
        activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileEditFragment fragment = (ProfileEditFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_edit");
        ProfileEditFragment.EntryHolder row = (ProfileEditFragment.EntryHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    private DialogFragment editor() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editor");
    }

    private void save(String text) throws InterruptedException {
        find(editor().getView(), EditText.class).setText(text);
        ArrayList<View> button = new ArrayList<>();
        editor().getView().findViewsWithText(button, "保存", View.FIND_VIEWS_WITH_TEXT);
        // the save button ignores taps within 500 ms of the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        button.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T> T result(Observable<T> request) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        request.subscribe(out::set, out::set);
        await(() -> out.get() != null);
        if (out.get() instanceof Throwable) throw new AssertionError((Throwable) out.get());
        return (T) out.get();
    }

    private static String post(String url, String form) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }
}
