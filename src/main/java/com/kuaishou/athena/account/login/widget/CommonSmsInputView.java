/*
 * SMS code field of a login form with its send button and tip text. getValue returns the typed
 * code once CommonSmsInputView_ViewBinding has bound the views.
 */
package com.kuaishou.athena.account.login.widget;

import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.account.login.sns.LoginCallbacks;
import com.galvivo.uget.R;

public class CommonSmsInputView implements LoginCallbacks.PrimaryValueProvider {

    @BindView(R.id.sms_input)
    TextView smsInput;

    @BindView(R.id.send)
    public TextView send;

    @BindView(R.id.tip)
    TextView tipText;


    @Override
    public final String getValue() {
        // smsInput is null before binding and after unbind, so this throws in either state.
        return smsInput.getText().toString();
    }
}
