/*
 * Platform Fragment that starts intent for a result as soon as it is attached, then removes itself
 * and passes the result code and data to resultListener. Both fields must be set before the
 * fragment is added, because onAttach reads them at once. If the launch throws, it removes itself
 * and reports result code 0 (Activity.RESULT_CANCELED) with null data.
 */
package com.kuaishou.athena.widget.activityresult;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.velbeno.utility.callback.ActivityResultListener;

public final class ActivityResultFragment extends Fragment {
    public Intent intent;
    public ActivityResultListener resultListener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            startActivityForResult(this.intent, 367);
        } catch (Exception e) {
            try {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } catch (Exception ignored) {
            }
            if (this.resultListener != null) {
                this.resultListener.onActivityResult(0, null);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
        }
        if (this.resultListener != null) {
            this.resultListener.onActivityResult(resultCode, data);
        }
    }
}
