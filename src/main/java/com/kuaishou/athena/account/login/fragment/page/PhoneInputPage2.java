/*
 * Single-screen phone login page that takes the phone number and SMS code together. Text watchers
 * copy both into the FlowCache record for pageType and gate the send button (11-character phone)
 * and next button (11-character phone plus 6-character code). Subclasses supply buildRequest,
 * reached through createRequest and VerifySmsFunction, and submit subscribes it with onSuccess and
 * onError and logs CONFIRM_AUTHENTICATION_CODE. CountdownRunnable, posted on mainHandler, calls
 * updateCountdown to relabel and disable send until the record's nextSendTime passes.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.flow.FlowCache;
import com.kuaishou.athena.account.login.flow.StepChain;
import com.kuaishou.athena.account.login.flow.ChainItem;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.account.login.model.PhoneAccount;
import com.kuaishou.athena.account.login.sns.SnsLoginPanel;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kuaishou.athena.widget.TextWatcherAdapter;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;
import com.galvivo.uget.R;
import com.velbeno.utility.InputHelper;

public abstract class PhoneInputPage2 extends AccountInputPage<FlowCache> {

  @BindView(R.id.sub_title)
  TextView subTitle;
  @BindView(R.id.phone_input)
  TextView phoneInput;
  @BindView(R.id.send)
  TextView send;
  @BindView(R.id.sms_code_input)
  TextView smsInput;
  @BindView(R.id.sms_code_tip)
  TextView smsTip;
  @BindView(R.id.next)
  View next;
  @BindView(R.id.user_contract)
  TextView userContract;
  @BindView(R.id.entry_container)
  ViewGroup snsEntries;

  @BindView(R.id.sns_title)
  View snsTitle;

  @BindView(R.id.sms_input_hint)
  View smsHint;

  @BindView(R.id.phone_input_hint)
  View phoneHint;

  InputHelper helper = new InputHelper();
  /**
   * Main-looper handler shared with CountdownRunnable, so countdown ticks and label updates run on
   * the UI thread.
   */
  Handler mainHandler = new Handler(Looper.getMainLooper());
  private Fragment fragment;

  int pageType;
  FlowCache model;


  public PhoneInputPage2(Fragment fragment, int pageType) {
    super(fragment.getActivity());
    this.fragment = fragment;
    this.pageType = pageType;
  }

  @Override
  public final void execute(StepChain<FlowCache> chain, FlowCache item, boolean restore) {
    FlowCache cache = (FlowCache) item;
    model = cache;
    if (restore) {
      // On restore the country code is reset to +86, and if the record holds an 11-character
      // phone, the field is filled and locked and a send click is triggered.
      cache.getRecord(pageType).countryCode = "+86";
      if (!TextUtils.isEmpty(cache.getRecord(pageType).phone) && cache.getRecord(pageType).phone.length() == 11) {
        phoneInput.setText(cache.getRecord(pageType).phone);
        phoneInput.setEnabled(false);
        send.performClick();
      }
    }
  }

  @Override
  protected final void initView() {
    super.initView();
    // The span starts at the prefix length and ends after the bracketed title, so only that title
    // opens the web page; LinkMovementMethod is what lets the span receive taps.
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("点击确定代表你已阅读并同意");
    spannableStringBuilder.append("《用户服务协议》");
    spannableStringBuilder.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        IntentLauncher.openWebView(context, "https://www.app-site.example/h5/privacy");
      }
    }, "点击确定代表你已阅读并同意".length(), "点击确定代表你已阅读并同意".length() + "《用户服务协议》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    userContract.setText(spannableStringBuilder);
    userContract.setMovementMethod(LinkMovementMethod.getInstance());
    // The contract line shows only for page types 58 and 77.
    if (pageType == 58 || pageType == 77){
      userContract.setVisibility(View.VISIBLE);
    }else {
      userContract.setVisibility(View.GONE);
    }
    phoneInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(11)
    });
    smsInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(11)
    });
    // Both buttons start disabled, and the watchers attached below enable them; the type-58
    // pre-fill sets send by hand because no watcher is attached yet.
    send.setEnabled(false);
    next.setEnabled(false);
    switch (pageType) {
      case 60:
        subTitle.setText("绑定手机号");
        break;
      case 77:
        subTitle.setText("输入新手机号");
        break;
      case 58:
        Account.AccountInfo info = Account.getAccountInfo();
        if (info == null || info.type != 0) {
          subTitle.setText("手机号登录");
        } else {
          subTitle.setText("欢迎回来");
          PhoneAccount data = (PhoneAccount) info.data;
          phoneInput.setText(data.phone);
          send.setEnabled(data.phone != null && data.phone.length() == 11);
          if (phoneInput instanceof EditText) {
            ((EditText) phoneInput).setSelection(phoneInput.getText().length());
          }
        }
        break;
    }

    if (pageType == 58) {
      new SnsLoginPanel(fragment, 0).addEntryViews(snsEntries);
    } else {
      snsTitle.setVisibility(View.GONE);
      snsEntries.setVisibility(View.GONE);
    }

    // Hint views act as placeholders, visible only while their field is empty; this first state is
    // set here because the watchers did not see the pre-fill.
    phoneHint.setVisibility(TextUtils.isEmpty(phoneInput.getText()) ? View.VISIBLE : View.INVISIBLE);
    smsHint.setVisibility(TextUtils.isEmpty(smsInput.getText()) ? View.VISIBLE : View.INVISIBLE);

    phoneInput.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (model != null) {
          model.getRecord(pageType).phone = phoneInput.getText().toString();
        }
        send.setEnabled(s != null && s.length() == 11);
        if (s != null && s.length() == 11) {
          // Reaching 11 characters fires IME_ACTION_NEXT on the phone field, moving focus on
          // toward the code field.
          phoneInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        }
        phoneHint.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
      }
    });
    phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND is handled, and only while send is enabled; returning false leaves
        // other actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          if (send.isEnabled()) {
            send.performClick();
            return true;
          }
        }
        return false;
      }
    });
    smsInput.addTextChangedListener(new TextWatcherAdapter() {
      // Holds the previous event's inserted-character count. Typing one character gives 1 and then
      // deleting gives 0, and since 1 > 0 the tip is hidden.
      int lastCount = 0;
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (lastCount > count) {
          smsTip.setVisibility(View.INVISIBLE);
        }
        lastCount = count;
        if (model != null) {
          model.getRecord(pageType).smsCode = smsInput.getText().toString();
        }
        // Example: 11 phone characters with 5 code characters keeps next disabled, and the sixth
        // code character enables it.
        next.setEnabled(phoneInput.getText().length()==11 && s != null && s.length() == 6);
        smsHint.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
      }
    });
    smsInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          if (next.isEnabled()) {
            next.performClick();
            return true;
          }
        }
        return false;
      }
    });
    send.setOnClickListener(new GetCodeClickListener2(this));
    next.setOnClickListener(new NextClickListener(this));
  }

  final void submit() {
    // Without onSuccess, submit does nothing: no request and no log.
    if (onSuccess != null) {
      createRequest().subscribe(onSuccess, onError);
      Bundle bundle = new Bundle();
      bundle.putInt("type", pageType);
      KanasLog.logEvent(new LogEvent.Builder().setType(1).setAction("CONFIRM_AUTHENTICATION_CODE").setParams(bundle).build());
      timber.log.Timber.tag("LOG_SDK_TAG");
      timber.log.Timber.d("CONFIRM_AUTHENTICATION_CODE", new Object[0]);
    }
  }

  /**
   * Subclass hook that builds the verify request from the cached record and may throw
   * AccountException.
   */
  protected abstract io.reactivex.Observable<Boolean> buildRequest(FlowCache model) throws AccountException;

  @Override
  protected final io.reactivex.Observable<Boolean> createRequest() {
    return io.reactivex.Observable.just(this).flatMap(new VerifySmsFunction(this));
  }

  final void updateCountdown(long remains, boolean enable) {
    // Example: 4500 ms becomes 4.5 s, which rounds to 5 in the label; with enable true the plain
    // label returns. The null check skips updates once the views are unbound.
    String str = enable ? "获取验证码" : "重新发送 " + Math.round(remains / 1000f);
    if (send != null) {
      send.setText(str);
      send.setEnabled(enable);
    }
  }
}
