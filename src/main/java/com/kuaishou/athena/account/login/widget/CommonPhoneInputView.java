/*
 * Phone number field of a login form, filled in by CommonPhoneInputView_ViewBinding; getValue
 * returns the typed text.
 */
package com.kuaishou.athena.account.login.widget;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.athena.account.login.sns.LoginCallbacks;
import com.galvivo.uget.R;

public class CommonPhoneInputView
        implements LoginCallbacks.SecondaryValueProvider {

    @BindView(R.id.phone_input)
    EditText phoneInput;

    @BindView(R.id.country_code)
    TextView countryCode;

    @OnClick({R.id.country_code})
    void selectCountry() {

    }

    @Override
    public final String getValue() {
        // phoneInput is null before binding and after unbind, so calling this then throws
        // NullPointerException.
        return phoneInput.getText().toString();
    }
}
