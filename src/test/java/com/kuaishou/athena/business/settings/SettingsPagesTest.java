/*
 * Drives settings activities under Robolectric against a local UgetServer that is started once for
 * the class and stopped after it. Each test signs in or sets app state, taps a row found by its
 * title through row and withText, then uses await until a preference, server value, file,
 * notification or failure shows the effect. The tests share static state in KwaiApp and
 * AppPreferences, so the host test restores its debug host in a finally block.
 */
package com.kuaishou.athena.business.settings;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.find;
import static com.galvivo.uget.server.ServerTests.result;
import static com.galvivo.uget.server.ServerTests.signIn;
import static com.galvivo.uget.server.ServerTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.server.UgetServer;
import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.CurrentUser;
import com.smile.framework.core.preference.PreferenceRegistry;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Settings pages against the back-end stand-in: a notification option, the update check and
 * download, signing out, and the debug page's host.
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
        // Pausing and stopping stands for leaving the page; the option is only checked after this,
        // since it goes out when the page closes.
        page.pause().stop();
        // Bit 1 set: system messages off; the server keeps it and hands it back with the configs.
        await(500, () -> AppPreferences.getPushFlag() == 2);
        assertEquals(2, result(500, KwaiApp.getApiService().systemConfig().map(new ResultUnwrapper<>())).push);
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // 1.0.5 is below the 2.0.0 that the update check returns, so a newer version is offered.
        // The await on the stored latest version name makes sure the response has arrived before
        // the prompt is read.
        KwaiApp.appVersion = "1.0.5";
        AboutSettingsActivity page = Robolectric.buildActivity(AboutSettingsActivity.class).setup().get();
        row(page, "版本更新").performClick();
        await(500, () -> "2.0.0".equals(AppPreferences.getLatestVersionName()));
        // The latest shown dialog is the update prompt opened by the check, and its 立即更新 button
        // starts the download.
        Dialog prompt = ShadowDialog.getLatestDialog();
        withText(prompt.getWindow().getDecorView(), "立即更新").performClick();
        File apk = new File(KwaiApp.downloadDir, "uget_2.0.0.apk");
        byte[] sent = Files.readAllBytes(Paths.get("stubs/server/files/uget.apk"));
        // Polls the file until its length equals the bytes served, then compares the contents byte
        // for byte, so a partial or wrong file fails.
        await(500, () -> apk.length() == sent.length);
        assertTrue(java.util.Arrays.equals(sent, Files.readAllBytes(apk.toPath())));
        // The finished download's notification opens the package as a content: URI the installer may read.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE));
        // Each poll idles the main looper for 20 ms so posted notification work can run. The poll
        // ends once the first notification exists and has a content intent.
        await(500, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return notifications.size() > 0 && notifications.getAllNotifications().get(0).contentIntent != null;
        });
        Intent open = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        KwaiApp.appVersion = "2.0.0";
        AppPreferences.setLatestVersionName("2.0.0");
        AboutSettingsActivity page = Robolectric.buildActivity(AboutSettingsActivity.class).setup().get();
        row(page, "版本更新").performClick();
        // When the running version equals the latest, the check clears the stored latest version
        // name to empty and shows the no_new_version toast.
        await(500, () -> AppPreferences.getLatestVersionName().isEmpty());
        assertEquals(page.getString(com.galvivo.uget.R.string.no_new_version), toast());
    }

    @Test
    public void signOutFromSettings() throws Exception {
        signIn("13800000003");
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        page.findViewById(com.galvivo.uget.R.id.logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Item 0 of the sheet is the choice that signs out, as the asserts after the page finishes
        // show.
        shadowOf(sheet).performItemClick(0);
        await(500, page::isFinishing);
        assertFalse(KwaiApp.currentUser.isLogin());
        // A newly built CurrentUser must also report signed out, so the sign-out covers more than
        // the in-memory KwaiApp.currentUser.
        assertFalse(new CurrentUser().isLogin());
        assertEquals("", KwaiApp.currentUser.name);
    }

    @Test
    public void pickedHostTakesTheApiRequests() throws Exception {
        DebugSettingsActivity page = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        row(page, "UrlHost").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(1);
        try {
            AtomicReference<Throwable> failed = new AtomicReference<>();
            // Success is ignored. The error is put in an AtomicReference because it arrives on the
            // request's callback, while await reads it on the test thread.
            KwaiApp.getApiService().systemConfig().subscribe(r -> { }, failed::set);
            // The picked host is not reachable from here: the failure names it.
            await(1500, () -> failed.get() != null);
            // The throwable itself is the assertion message so a failure report shows it.
            // String.valueOf keeps a null message from throwing.
            assertTrue(String.valueOf(failed.get()), String.valueOf(failed.get().getMessage()).contains("nova.test.site.example"));
            // A test host sets the staging id host; the listed production host clears it.
            SharedPreferences preferences = (SharedPreferences) PreferenceRegistry.get("DefaultPreferenceHelper");
            assertEquals("id.staging.example", preferences.getString("idHost", null));
            row(page, "UrlHost").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(3);
            assertEquals(null, preferences.getString("idHost", null));
        } finally {
            // Clears the debug host even when an assertion fails, so later tests in this class go
            // back to the default host.
            AppPreferences.setDebugUrlHost(null);
        }
    }

    /** The settings row whose title is the text. */
    private static View row(BaseSettingsActivity page, String title) {
        // Scans only the direct children of entryContainer and returns the first one that holds a
        // view with the title text. If none matches, it throws an AssertionError naming the title.
        for (int i = 0; i < page.entryContainer.getChildCount(); i++) {
            View row = page.entryContainer.getChildAt(i);
            if (withText(row, title) != null) return row;
        }
        throw new AssertionError(title);
    }

    /**
     * findViewsWithText matches any view under root whose text contains the given text, ignoring
     * case. The first match is returned, or null when there is none.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
