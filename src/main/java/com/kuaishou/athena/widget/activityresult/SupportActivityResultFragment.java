/*
 * Support-library fragment that starts intent for a result when attached, then removes itself and
 * passes resultCode and data to resultListener. A null intent or a launch that throws ends the
 * same way: the fragment removes itself and reports code 0 with null data. Both fields must be set
 * before the fragment is added.
 */
package com.kuaishou.athena.widget.activityresult;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velbeno.utility.callback.ActivityResultListener;

public final class SupportActivityResultFragment extends Fragment {
    public Intent intent;
    public ActivityResultListener resultListener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.intent == null) {
            removeSelf();
            if (this.resultListener != null) {
                this.resultListener.onActivityResult(0, null);
                return;
            }
            return;
        }
        try {
            startActivityForResult(this.intent, 367);
        } catch (Exception e) {
            removeSelf();
            if (this.resultListener != null) {
                this.resultListener.onActivityResult(0, null);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        removeSelf();
        if (this.resultListener != null) {
            this.resultListener.onActivityResult(resultCode, data);
        }
    }

    /**
     * Uses commitAllowingStateLoss so removal still commits after the host has saved its state,
     * and any exception is swallowed.
     */
    private void removeSelf() {
        try {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }
}
