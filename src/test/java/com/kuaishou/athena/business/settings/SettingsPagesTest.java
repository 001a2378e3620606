package com.kuaishou.athena.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.server.UgetServer;
import com.google.gson.Gson;
import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.CurrentUser;
import com.kuaishou.athena.account.TokenInfo;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings pages against the back-end stand-in: a notification option, the update check and
 * download, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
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
    public void notificationOptionIsSentWhenThePageCloses() throws Exception {
        signIn("13800000001");
        ActivityController<NotifySettingsActivity> page = Robolectric.buildActivity(NotifySettingsActivity.class).setup();
        row(page.get(), "系统消息").performClick();
        page.pause().stop();
        // Bit 1 set: system messages off; the server keeps it and hands it back with the configs.
        await(() -> AppPreferences.getPushFlag() == 2);
        assertEquals(2, result(KwaiApp.getApiService().systemConfig().map(new ResultUnwrapper<>())).push);
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        KwaiApp.appVersion = "1.0.5";
        AboutSettingsActivity page = Robolectric.buildActivity(AboutSettingsActivity.class).setup().get();
        row(page, "版本更新").performClick();
        await(() -> "2.0.0".equals(AppPreferences.getLatestVersionName()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        withText(prompt.getWindow().getDecorView(), "立即更新").performClick();
        File apk = new File(KwaiApp.downloadDir, "uget_2.0.0.apk");
        byte[] sent = Files.readAllBytes(Paths.get("stubs/server/files/uget.apk"));
        await(() -> apk.length() == sent.length);
        assertTrue(java.util.Arrays.equals(sent, Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        KwaiApp.appVersion = "2.0.0";
        AppPreferences.setLatestVersionName("2.0.0");
        AboutSettingsActivity page = Robolectric.buildActivity(AboutSettingsActivity.class).setup().get();
        row(page, "版本更新").performClick();
        await(() -> AppPreferences.getLatestVersionName().isEmpty());
        assertEquals(page.getString(com.galvivo.uget.R.string.no_new_version), toast());
    }

    @Test
    public void signOutFromSettings() throws Exception {
        signIn("13800000003");
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        page.findViewById(com.galvivo.uget.R.id.logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        shadowOf(sheet).performItemClick(0);
        await(page::isFinishing);
        assertFalse(KwaiApp.currentUser.isLogin());
        assertFalse(new CurrentUser().isLogin());
        assertEquals("", KwaiApp.currentUser.name);
    }

    /** The settings row whose title is the text. */
    private static View row(BaseSettingsActivity page, String title) {
        for (int i = 0; i < page.entryContainer.getChildCount(); i++) {
            View row = page.entryContainer.getChildAt(i);
            if (withText(row, title) != null) return row;
        }
        throw new AssertionError(title);
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void signIn(String phone) throws Exception {
        String base = System.getProperty(UgetServer.URL_PROPERTY);
        post(base + "pass/nova/sms/code", "countryCode=%2B86&phone=" + phone);
        String token = post(base + "pass/nova/login/mobileCode",
                "countryCode=%2B86&phone=" + phone + "&smsCode=" + UgetServer.smsCode("+86", phone));
        KwaiApp.currentUser.saveToken(new Gson().fromJson(token, TokenInfo.class));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T> T result(Observable<T> request) throws InterruptedException {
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
