package com.kuaishou.athena.account.login.sns;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.R;
import com.galvivo.uget.server.UgetServer;
import com.galvivo.uget.wxapi.WXEntryActivity;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.LoginActivity;
import com.kuaishou.athena.business.settings.AccountSettingsActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.plugin.activity.login.QQSSOActivity;
import com.velbeno.plugin.activity.login.WeChatSSOActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat sign-in from the login screen through the WeChat stand-in and the back-end stand-in, a
 * WeChat sign-in the user backs out of, and binding and unbinding QQ in account settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SoLoader.setInTestMode();
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    @After
    public void restoreWeChatUser() {
        // The field is static, so a null left by the cancel test would carry into later tests.
        WXAPIFactory.user = "1002";
    }

    /** Taps the WeChat entry, then does what the system does: opens the screens that get started. */
    private static LoginActivity signInWithWeChat() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup entries = login.findViewById(R.id.entry_container);
        // WeChat is the first entry.
        entries.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Holds the intent LoginActivity passed to startActivityForResult, so it can be used to
        // build the SSO activity and to send its result back.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(WeChatSSOActivity.class.getName(), started.intent.getComponent().getClassName());
        WeChatSSOActivity sso = Robolectric.buildActivity(WeChatSSOActivity.class, started.intent).setup().get();
        // WeChat answers by opening the app's WXEntryActivity.
        Intent[] answer = new Intent[1];
        // Once a match is stored in answer[0], the short-circuit stops nextStarted from running
        // again. This matters because nextStarted removes started intents from the queue, and
        // await asks its condition once more in its final check.
        await(400, () -> answer[0] != null || (answer[0] = nextStarted(WXEntryActivity.class)) != null);
        Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();
        assertTrue(sso.isFinishing());
        // Passes the SSO activity's result code and data to LoginActivity, as the system would
        // when that activity finishes.
        shadowOf(login).receiveResult(started.intent, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
        return login;
    }

    @Test
    public void weChatSignsInTheUserItNames() throws Exception {
        LoginActivity login = signInWithWeChat();
        // The login finishes only after the back end has accepted the WeChat answer.
        await(400, login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(KwaiApp.currentUser.isLogin());
        assertEquals("1002", KwaiApp.currentUser.getId());
        assertEquals("阿杰", KwaiApp.currentUser.name);
    }

    @Test
    public void cancelledWeChatSignInLeavesTheUserSignedOut() throws Exception {
        WXAPIFactory.user = null;
        LoginActivity login = signInWithWeChat();
        // Lets the cancel result reach the main looper before the state and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(KwaiApp.currentUser.isLogin());
        assertFalse(login.isFinishing());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("已取消", message.getText().toString());
    }

    @Test
    public void accountSettingsBindsAndUnbindsQq() throws Exception {
        // The settings screen is opened only once sign-in has finished.
        await(400, signInWithWeChat()::isFinishing);
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        ViewGroup rows = settings.findViewById(R.id.entry_container);
        ArrayList<View> found = new ArrayList<>();
        rows.findViewsWithText(found, "QQ", View.FIND_VIEWS_WITH_TEXT);
        View qq = found.get(0);
        // The matched text view sits inside a row; climbing up to the direct child of rows gives
        // the clickable row.
        while (qq.getParent() != rows) {
            qq = (View) qq.getParent();
        }
        View row = qq;

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        QQSSOActivity sso = Robolectric.buildActivity(QQSSOActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers the QQ SSO result to the settings screen, which then asks the back end to bind.
        shadowOf(settings).receiveResult(started.intent, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
        await(400, () -> hasText(row, "已绑定"));

        // Past the row's double-tap guard; the second tap asks before unbinding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the unbind dialog; without this the row would stay bound.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        await(400, () -> hasText(row, "未绑定"));
    }

    /**
     * findViewsWithText searches the view and all its descendants for the given text.
     */
    private static boolean hasText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
