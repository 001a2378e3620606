/*
 * Gets a country code through SelectCountryActivity and pushes it to resultSubject. Attaching the
 * fragment starts the activity for a result. When the result returns, the fragment removes itself
 * and emits either a plus sign followed by the code, or an error. resultSubject must be assigned
 * before the result arrives, because every branch calls it.
 */
package com.kuaishou.athena.account.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.kuaishou.athena.account.login.SelectCountryActivity;
import com.kuaishou.athena.account.login.api.AccountException;
import com.galvivo.uget.R;

import io.reactivex.Emitter;

public final class CountryCodeFragment extends Fragment {
    public Emitter<String> resultSubject;
    /**
     * Request code passed to startActivityForResult; onActivityResult does not compare it.
     */
    private int requestCode = 1001;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Attaching is what starts the picker, so adding the fragment is the only call needed to
        // begin.
        Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // this helper fragment is only needed until the result arrives
        try {
            // Removal uses commitAllowingStateLoss and swallows exceptions, so a failure here does
            // not stop the result from being delivered below.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
        }

        // Plays the slide-out animation that matches the slide-in used when the picker opened.
        getActivity().overridePendingTransition(0, R.anim.slide_out_to_bottom);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // An OK result with no Intent is reported as an error rather than as an empty
                // code.
                resultSubject.onError(new Exception("no data"));
                return;
            }
            String code = data.getStringExtra("COUNTRY_CODE");
            // The extra is prefixed with a plus sign, so a code of 44 is emitted as "+44".
            resultSubject.onNext("+" + code);
        } else {
            // Cancelling, or any other non-OK result, emits an AccountException with an empty
            // message.
            resultSubject.onError(new AccountException(""));
        }
    }

}
