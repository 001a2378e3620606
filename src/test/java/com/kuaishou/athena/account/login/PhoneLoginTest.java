package com.kuaishou.athena.account.login;

import static com.galvivo.uget.server.ServerTests.await;
import static org.junit.Assert.assertEquals;
import com.facebook.soloader.SoLoader;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivo.uget.R;
import com.galvivo.uget.server.UgetServer;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.CurrentUser;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Phone sign-in in LoginActivity against the back-end stand-in: a new user through profile
 * completion and sign-out, and a wrong code refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Fresco's loader loads no native libraries on the host in test mode; this must happen
        // before the app starts.
        SoLoader.setInTestMode();
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    /** Opens the login, types the phone, asks for a code and waits for the server to send it. */
    private static LoginActivity requestCode(String phone) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.phone_input)).setText(phone);
        activity.findViewById(R.id.send).performClick();
        await(400, () -> UgetServer.smsCode("+86", phone) != null);
        // The user reads the message for a while before typing the code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void newUserSignsInCompletesProfileAndSignsOut() throws Exception {
        LoginActivity activity = requestCode("13912345678");
        ((TextView) activity.findViewById(R.id.sms_code_input)).setText(UgetServer.smsCode("+86", "13912345678"));
        activity.findViewById(R.id.next).performClick();
        // The profile fragment, tagged login_profile, appears only after the code is accepted.
        await(400, () -> activity.getSupportFragmentManager().findFragmentByTag("login_profile") != null);
        assertTrue(KwaiApp.currentUser.isLogin());

        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.name_input)).setText("小明");
        activity.findViewById(R.id.selection_female).performClick();
        activity.findViewById(R.id.birth_input).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The birth-date picker is added as the last child of the content view.
        View picker = content.getChildAt(content.getChildCount() - 1);
        // Confirming the picker fills birth_input, which the next line checks.
        picker.findViewById(R.id.finish).performClick();
        assertFalse(((TextView) activity.findViewById(R.id.birth_input)).getText().toString().isEmpty());
        ((TextView) activity.findViewById(R.id.school_input)).setText("南京大学");
        activity.findViewById(R.id.finish).performClick();
        // Tapping finish saves the profile; the activity finishes once the server has replied.
        await(400, activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A restart reads the same signed-in user back.
        CurrentUser restarted = new CurrentUser(RuntimeEnvironment.getApplication());
        assertTrue(restarted.isLogin());
        assertEquals("小明", restarted.name);
        assertEquals("南京大学", restarted.school);
        assertTrue(restarted.isProfileComplete());

        KwaiApp.currentUser.logout();
        assertFalse(KwaiApp.currentUser.isLogin());
        // Sign-out must also clear the stored user.
        assertFalse(new CurrentUser(RuntimeEnvironment.getApplication()).isLogin());
    }

    @Test
    public void wrongCodeIsRefusedWithTheAppsMessage() throws Exception {
        LoginActivity activity = requestCode("13800000001");
        String code = UgetServer.smsCode("+86", "13800000001");
        // Changes only the first digit, so the result always differs: "1234" becomes "2234", and
        // "5678" becomes "1678".
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        ((TextView) activity.findViewById(R.id.sms_code_input)).setText(wrong);
        activity.findViewById(R.id.next).performClick();
        TextView tip = activity.findViewById(R.id.sms_code_tip);
        await(400, () -> tip.getVisibility() == View.VISIBLE);

        assertEquals("验证码错误", tip.getText().toString());
        assertFalse(KwaiApp.currentUser.isLogin());
        // The user stays on the code-entry fragment, tagged login.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login"));
    }
}
