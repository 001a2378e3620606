/*
 * Runs a Kwai SDK login as a short-lived screen: onCreate subscribes this activity to the default
 * EventBus and hands a KwaiInitRunnable to a background task. The screen then waits for a Response
 * posted on the bus, which is delivered on the main thread. The first Response of any type
 * unregisters and finishes the screen, and only a successful LoginResponse sets RESULT_OK with a
 * "code" extra.
 */
package com.velbeno.plugin.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.kuaishou.athena.utils.ToastUtil;
import com.kwai.async.BackgroundTasks;
import com.kwai.opensdk.LoginResponse;
import com.kwai.opensdk.Response;
import com.galvivo.uget.R;
import com.galvivo.uget.kwai.KwaiHandlerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KwaiSSOActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BackgroundTasks.execute(new KwaiInitRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared static flag on KwaiHandlerActivity each time this screen returns to
        // the foreground.
        KwaiHandlerActivity.responseEnabled = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(Response resp) {
        if (resp instanceof LoginResponse) {
            LoginResponse loginResponse = (LoginResponse) resp;
            if (!loginResponse.isSuccess()) {
                // An error code of -1 shows the canceled string instead of the SDK's message;
                // toasts are saved as pending because this activity finishes at once.
                if (loginResponse.getErrorCode() != -1) {
                    ToastUtil.savePendingActivityToast(null, loginResponse.getErrorMsg());
                } else {
                    ToastUtil.savePendingActivityToast(null, getResources().getString(R.string.canceled));
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("code", loginResponse.getCode());
                this.setResult(RESULT_OK, intent);
            }
        }
        // Unregistering here stops further events between finish() and onDestroy, whose own check
        // then skips a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.finish();
    }
}
