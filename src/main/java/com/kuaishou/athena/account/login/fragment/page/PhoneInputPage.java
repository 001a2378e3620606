/*
 * First-step phone entry page that binds its views, shows social-login entries only for page type
 * 58, and keeps the FlowCache record for its page type in sync with what the user types. execute
 * stores the chain and cache and, on restore, copies the visible phone and country code into the
 * record. The next button is enabled only at exactly 11 characters, and a click runs
 * createRequest, which hands the page to SendCodeFunction.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.flow.ChainItem;
import com.kuaishou.athena.account.login.flow.FlowCache;
import com.kuaishou.athena.account.login.flow.StepChain;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.account.login.model.PhoneAccount;
import com.kuaishou.athena.account.login.sns.SnsLoginPanel;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.TextWatcherAdapter;
import com.galvivo.uget.R;
import com.velbeno.utility.InputHelper;

public class PhoneInputPage extends AccountInputPage {
  private Fragment fragment;
  private StepChain presenter;
  @BindView(R.id.sub_title)
  TextView subTitle;
  @BindView(R.id.country_code)
  TextView countryCode;
  @BindView(R.id.phone_input)
  TextView phoneInput;
  @BindView(R.id.next)
  View button;
  @BindView(R.id.entry_container)
  ViewGroup snsEntries;

  @BindView(R.id.sns_title)
  View snsTitle;

  InputHelper helper = new InputHelper();
  /**
   * Key passed to FlowCache.getRecord; it also picks the subtitle and whether the social-login
   * entries show.
   */
  int pageType;
  FlowCache model;

  protected PhoneInputPage(Fragment fragment, int pageType) {
    super(fragment.getActivity());
    this.fragment = fragment;
    this.pageType = pageType;
  }

  @Override
  public final void execute(StepChain chain, ChainItem item, boolean restore) {
    // The chain item is cast to FlowCache; any other type throws ClassCastException.
    model = (FlowCache) item;
    presenter = chain;
    if (restore) {
      // getView runs first so the bound fields are non-null before they are read.
      getView();
      model.getRecord(pageType).phone = phoneInput.getText().toString();
      model.getRecord(pageType).countryCode = countryCode.getText().toString();
    }
  }

  @Override
  protected final void initView() {
    super.initView();
    // The 11-character cap matches the exact-11 check that enables the button.
    phoneInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(11)
    });
    button.setEnabled(false);
    switch (pageType) {
      case 60:
        subTitle.setText("绑定手机号");
        break;
      case 77:
        subTitle.setText("输入新手机号");
        break;
      case 58:
        // Pre-fill happens only for a stored account of type 0, whose data is cast to
        // PhoneAccount; the button is set by hand because the text watcher is attached later and
        // does not fire for this setText.
        Account.AccountInfo info = Account.getAccountInfo();
        if (info == null || info.type != 0) {
          subTitle.setText("手机号登录");
        } else {
          subTitle.setText("欢迎回来");
          PhoneAccount data = (PhoneAccount) info.data;
          phoneInput.setText(data.phone);
          button.setEnabled(data.phone != null && data.phone.length() == 11);
          if (phoneInput instanceof EditText) {
            ((EditText) phoneInput).setSelection(phoneInput.getText().length());
          }
          countryCode.setText(data.countryCode);
        }
        break;
    }

    if (pageType == 58) {
      new SnsLoginPanel(fragment, 0).addEntryViews(snsEntries);
    } else {
      snsTitle.setVisibility(View.GONE);
      snsEntries.setVisibility(View.GONE);
    }

    phoneInput.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // model stays null until execute runs, so earlier edits only update the button.
        if (model != null) {
          model.getRecord(pageType).phone = phoneInput.getText().toString();
        }
        button.setEnabled(s != null && s.length() == 11);
      }
    });
    countryCode.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (model != null) {
          model.getRecord(pageType).countryCode = countryCode.getText().toString();
        }
      }
    });
    countryCode.setOnClickListener(new CountryCodeClickListener(this));
    button.setOnClickListener(new GetCodeClickListener(this));
  }

  @Override
  public final io.reactivex.Observable<Boolean> createRequest() {
    // Wraps the page in a one-item Observable so SendCodeFunction is applied when the caller
    // subscribes.
    return io.reactivex.Observable.just(this).flatMap(new SendCodeFunction(this));
  }

  /**
   * Only AccountException messages are toasted; other errors are ignored here.
   */
  static final void showError(Throwable e) {
    if (e instanceof AccountException) {
      ToastUtil.showToast(e.getMessage());
    }
  }

  static final Boolean alwaysTrue() {
    return true;
  }
}
