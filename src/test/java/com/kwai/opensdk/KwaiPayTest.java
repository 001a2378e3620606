/*
 * Runs KwaiPayActivity under Robolectric with a request bundle that carries the app id, order id
 * and subject. KwaiAPIFactory is first initialised with the same app id. The test pumps the main
 * looper until the subject text appears, checks that two providers are listed, then taps pay and
 * pumps again until an answer dialog with an OK button shows. Tapping OK must start the app's
 * KwaiHandlerActivity for a result with error code -2.
 */
package com.kwai.opensdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Kwai pay page shows the order and the pay providers; paying without the Kwai app answers
 * "not installed" (-2), which goes back to the app's KwaiHandlerActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KwaiPayTest {

    @Test
    public void payWithoutKwaiApp() throws InterruptedException {
        // Initialised with the same "ks-app" id that the request carries as kwai_request_app_id.
        KwaiAPIFactory.init(RuntimeEnvironment.getApplication(), "ks-app");
        Bundle request = new Bundle();
        request.putString("kwai_request_app_id", "ks-app");
        request.putString("kwai_pay_order_id", "order-7");
        request.putString("kwai_pay_order_subject", "Skill unlock");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KwaiPayActivity.class).putExtras(request);
        KwaiPayActivity activity = Robolectric.buildActivity(KwaiPayActivity.class, intent).setup().get();
        // The subject is filled in asynchronously. Each pass sleeps 10 ms and then idles the main
        // looper so that posted work runs, up to 100 passes.
        for (int i = 0; i < 100 && activity.subjectView.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Skill unlock", activity.subjectView.getText().toString());
        // The provider list must hold exactly two entries.
        assertEquals(2, activity.providerAdapter.getCount());

        activity.findViewById(com.galvivo.uget.R.id.pay).performClick();
        // A progress dialog first, then the answer dialog.
        View ok = null;
        for (int i = 0; i < 100 && ok == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // findViewById stays null while the latest dialog has no OK view, so the loop keeps
            // waiting until the answer dialog is the latest.
            ok = dialog == null ? null : dialog.findViewById(com.galvivo.uget.R.id.tv_dialog_ok);
        }
        ok.performClick();
        // The handler is started for a result, so it is taken from the started-for-result queue,
        // not the plain started one.
        Intent handler = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.galvivo.uget.kwai.KwaiHandlerActivity", handler.getComponent().getClassName());
        // The default of 0 means a missing extra fails the check rather than passing by chance.
        assertEquals(-2, handler.getIntExtra("kwai_response_error_code", 0));
    }
}
