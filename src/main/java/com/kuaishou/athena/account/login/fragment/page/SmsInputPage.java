/*
 * Abstract FlowCache step that declares bound fields for an SMS verification layout: subtitle,
 * country code, phone, send, verify button, contract, tip and code input.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.account.login.flow.FlowCache;
import com.galvivo.uget.R;

public abstract class SmsInputPage extends AccountInputPage<FlowCache> {
  @BindView(R.id.sub_title)
  TextView subTitle;
  @BindView(R.id.country_code)
  TextView countryCode;
  @BindView(R.id.phone_input)
  TextView phoneInput;
  @BindView(R.id.send)
  TextView send;
  @BindView(R.id.verify)
  View button;
  @BindView(R.id.user_contract)
  TextView userContract;
  @BindView(R.id.tip)
  TextView tip;
  @BindView(R.id.sms_input)
  TextView smsInput;

  protected SmsInputPage() {
    // Passes a null context to AccountInputPage.
    super(null);
  }
}
