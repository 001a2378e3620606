/*
 * Shows the account page: one row per login platform, keyed by a platform name. The row for the
 * current login method sits in its own section, and the user can bind or unbind the other
 * platforms. Account.loadBindInfo fills boundPlatforms with the bound platform names.
 * refreshEntryStates then writes a bound or unbound label into each row's infoSubject, skipping
 * selectedEntry so the current-login row keeps its own title and label. buildEntries fills
 * platformEntries, so it must run before the first refresh; the base onCreate makes sure of that.
 * Account-change events rebuild the rows and reload the binding state.
 */
package com.kuaishou.athena.business.settings;

import android.os.Bundle;
import android.util.SparseArray;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.business.settings.model.BaseEntry;
import com.kuaishou.athena.business.settings.model.SpliterEntry;
import com.kuaishou.athena.business.settings.model.ValueEntry;
import com.kuaishou.athena.common.LocalException;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.utils.ErrorToaster;
import com.galvivo.uget.R;
import com.galvivo.uget.auth.AuthProviderFactory;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSettingsActivity extends BaseSettingsActivity {
  /**
   * Keys of the bound platforms, such as "PHONE". Account.loadBindInfo fills this set in place.
   */
  Set<String> boundPlatforms = new HashSet<>();
  /**
   * Maps a platform key to its row. Each rebuild puts the same four keys again, so the new rows
   * replace the old ones rather than adding to them.
   */
  Map<String, ValueEntry> platformEntries = new HashMap<>();
  /**
   * Row of the current login method, or null when no account type matched. State refreshes and
   * bindOrUnbind both leave this row alone.
   */
  ValueEntry selectedEntry;

  @Override
  protected final String getPageName() {
    return "ACCOUNT_MANAGEMENT";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("帐号管理");
    // The guard keeps EventBus from rejecting a second registration of the same subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    loadBindingState();
    // AccountInfoConsumer receives the unwrapped SNS info. Errors are dropped by the empty
    // consumer.
    AccountClient.getApi().getSnsInfo().map(new ResultUnwrapper<>())
        .subscribe(new AccountInfoConsumer(this), Functions.emptyConsumer());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAccountChange(EmptyMarker evt) {
    // Reacts only when logged in, so a logout event leaves the page as it is.
    if (KwaiApp.currentUser.isLogin()) {
      // Rebuild first, so that platformEntries and selectedEntry point at the fresh rows before
      // loadBindingState writes labels into them.
      refreshEntries();
      loadBindingState();
    }
  }

  private void loadBindingState() {
    Account.loadBindInfo(boundPlatforms);
    refreshEntryStates();
  }

  final void refreshEntryStates() {
    for (Map.Entry<String, ValueEntry> entry : platformEntries.entrySet()) {
      if (entry.getValue() == selectedEntry) {
        continue;
      }
      if (boundPlatforms.contains(entry.getKey())) {
        entry.getValue().infoSubject.emit("已绑定");
      } else {
        entry.getValue().infoSubject.emit("未绑定");
      }
    }
    // When phone is bound and a number is known, the phone row gets the number as its title and
    // the change label. This overrides the bound label the loop just emitted. The selectedEntry
    // check stops it from overwriting the title buildEntries set when phone is the current login.
    ValueEntry phoneEntry = platformEntries.get("PHONE");
    if (phoneEntry != selectedEntry && boundPlatforms.contains("PHONE") && !StringUtils.isEmpty(Account.getBindPhone())) {
      phoneEntry.titleSubject.emit(Account.getBindPhone());
      phoneEntry.infoSubject.emit("更换");
    }
  }

  @Override
  protected final void buildEntries(List<BaseEntry> entries) {
    // Keys 0 to 3 match the Account type codes, so the current account's type picks its row
    // directly. For example, type 2 moves the third row into the current-login section and leaves
    // keys 0, 1 and 3 for the binding section.
    SparseArray<ValueEntry> entryMap = new SparseArray<>();
    ValueEntry phoneEntry = new ValueEntry("手机", "未绑定", R.drawable.login_phone, new BindAccountClickListener(this));
    entryMap.put(0, phoneEntry);
    platformEntries.put("PHONE", phoneEntry);

    ValueEntry kwaiEntry = new ValueEntry("快手", "未绑定", R.drawable.login_kwai, new KuaishouBindListener(this));
    entryMap.put(1, kwaiEntry);
    platformEntries.put("KUAI_SHOU", kwaiEntry);

    ValueEntry wechatEntry = new ValueEntry("微信", "未绑定", R.drawable.login_wechat, new WechatBindListener(this));
    entryMap.put(2, wechatEntry);
    platformEntries.put("WECHAT", wechatEntry);

    ValueEntry qqEntry = new ValueEntry("QQ", "未绑定", R.drawable.login_qq, new QqBindListener(this));
    entryMap.put(3, qqEntry);
    platformEntries.put("QQ", qqEntry);

    Account.AccountInfo currentAccount = Account.getAccountInfo();
    if (currentAccount != null && currentAccount.data != null) {
      // A type with no row (outside 0 to 3) returns null, and then no current-login section is
      // added.
      ValueEntry currentEntry = entryMap.get(currentAccount.type);
      if (currentEntry != null) {
        entryMap.remove(currentAccount.type);
        entries.add(new SpliterEntry("当前登录方式"));
        entries.add(currentEntry);
        currentEntry.titleSubject.emit(currentAccount.data.display());
        // 手机号才能更换绑定
        currentEntry.infoSubject.emit(currentAccount.type == 0 ? "更换" : "");
        selectedEntry = currentEntry;
      }
    }

    entries.add(new SpliterEntry("绑定设置"));
    // SparseArray iterates in ascending key order, so the remaining rows keep their declared
    // order.
    for (int i = 0; i < entryMap.size(); i++) {
      entries.add(entryMap.valueAt(i));
    }
  }

  /**
   * platformName is the key used in platformEntries and boundPlatforms; platformType is what the
   * bind API receives. A click on the current-login row returns at once.
   */
  final void bindOrUnbind(String platformName, final String platformType) {
    if (platformEntries.get(platformName) == selectedEntry) {
      return;
    }
    if (boundPlatforms.contains(platformName)) {
      // Unbind path: values emitted by UnbindDialogSubscriber are mapped by AccountLookupFunction
      // to the request, and UnbindSuccessConsumer handles the result. Every error, including a
      // cancel, goes to ErrorToaster.
      Observable.create(new UnbindDialogSubscriber(this, platformName))
          .flatMap(new AccountLookupFunction(platformName))
          .subscribe(new UnbindSuccessConsumer(this, platformName), e -> ErrorToaster.handle((Throwable) e));
    } else {
      // Bind path: the auth provider's login result is sent as an access token for "QQ" and as an
      // auth code for every other platform.
      AuthProviderFactory.create(this, platformName).login().flatMap(authInfo -> {
        if (platformName.equals("QQ")) {
          return AccountClient.getApi().bindSnsAccessToken(platformType, authInfo);
        } else {
          return AccountClient.getApi().bindSnsCode(platformType, authInfo);
        }
      })
          .subscribe(new BindAccountSuccessConsumer(this, platformName), ErrorToaster::handle);
    }
  }

  static final void emitValue(ObservableEmitter subscriber, String value) {
    subscriber.onNext(value);
  }

  static final void emitCancel(ObservableEmitter subscriber) {
    // A cancel is signalled as an error carrying a LocalException of type CANCEL, which ends the
    // unbind chain before any request is made.
    subscriber.onError(new LocalException(LocalException.Type.CANCEL));
  }

  /**
   * Returns the unbind request for one platform key, for use inside the unbind chain.
   */
  static final ObservableSource requestUnbind(String name) {
    return AccountClient.getApi().unbindSns(name);
  }
}
