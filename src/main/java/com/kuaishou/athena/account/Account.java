/*
 * Gates actions on login and keeps account data in the "user" preferences. requireLogin and the
 * two Observable variants check KwaiApp.currentUser. When a login screen is needed, they open the
 * dialog-hosted LoginEntryFragment if no account is stored, and LoginActivity otherwise. The
 * screen is launched through IntentLauncher with a small listener class that calls back into
 * runOnLoginResult or the emit helpers here. saveAccount and getAccountInfo keep the last account
 * as Gson JSON under "account_info". The bind helpers store bind data tagged with the id of the
 * user who wrote it.
 */
package com.kuaishou.athena.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.LoginActivity;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.account.login.fragment.LoginEntryFragment;
import com.kuaishou.athena.account.login.model.AccountInfoDeserializer;
import com.kuaishou.athena.account.login.model.DisplayableAccount;
import com.kuaishou.athena.common.DialogActivity;
import com.kuaishou.athena.utils.IntentLauncher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Account {
  /**
   * Runs the runnable at once when logged in; otherwise it runs later, and only if the login
   * screen finishes with RESULT_OK.
   */
  public static void requireLogin(final Context context, final Runnable runnable) {
    if (!KwaiApp.currentUser.isLogin()) {
      IntentLauncher.startActivityWithCallback(
          context,
          hasNoStoredAccount() ? DialogActivity.createIntent(context, LoginEntryFragment.class, null) : new Intent(context, LoginActivity.class),
          new ActivityResultRunnable(runnable),
          null
      );
    } else {
      runnable.run();
    }
  }

  /**
   * -1 is Activity.RESULT_OK; any other code, such as 0 for a cancelled screen, drops the runnable
   * without running it.
   */
  static final void runOnLoginResult(Runnable runnable, int resultCode) {
    if (resultCode == -1) {
      runnable.run();
    }
  }

  public static Observable<Boolean> requireLoginWithCaller(final Context context, final String callerContext) {
    // A logged-in user gets true at once and a non-Activity context gets an error. Otherwise each
    // subscription launches a fresh login screen, because Observable.create runs its body once per
    // subscriber.
    return KwaiApp.currentUser.isLogin() ? Observable.just(Boolean.valueOf(true)) : (!(context instanceof Activity) ? Observable.error(new AccountException("need an activity")) : Observable.create(new ObservableOnSubscribe() {
      @Override
      public final void subscribe(ObservableEmitter emitter) {
        Intent intent;
        if (hasNoStoredAccount()) {
          intent = DialogActivity.createIntent(context, LoginEntryFragment.class, null);
        } else {
          intent = new Intent(context, LoginActivity.class);
        }

        // A null or empty caller context is left out of the intent rather than stored as an empty
        // extra.
        if (!TextUtils.isEmpty(callerContext)) {
          intent.putExtra("callerContext", callerContext);
        }

        // A failed launch reaches subscribers through onError; a finished screen yields one onNext
        // through emitLoginResult.
        IntentLauncher.startActivityWithCallback(context, intent, new LoginResultEmitter(emitter), emitter::onError
        );
      }
    }));
  }

  static final void emitLoginResult(ObservableEmitter emitter, int resultCode) {
    // Only onNext is called here, so the stream is not completed from this helper; true means
    // RESULT_OK (-1).
    emitter.onNext(resultCode == -1);
  }

  public static Observable<Boolean> requireLoginObservable(final Context context) {
    // Unlike requireLoginWithCaller, a logged-out user gets false at once. A logged-in user in an
    // Activity is sent to LoginActivity with operation 3, which shows the profile completion
    // screen.
    return !KwaiApp.currentUser.isLogin() ? Observable.just(Boolean.valueOf(false)) : (!(context instanceof Activity) ? Observable.error(new AccountException("need an activity")) : Observable.create(new ObservableOnSubscribe() {
      @Override
      public final void subscribe(ObservableEmitter emitter) {
        IntentLauncher.startActivityWithCallback(
            context,
            LoginActivity.createLoginIntent(context, 3),
            new EmitterResultListener(emitter),
            emitter::onError
        );
      }
    }));
  }

  static final void emitLoginSuccess(ObservableEmitter emitter, int resultCode) {
    emitter.onNext(resultCode == -1);
  }

  /**
   * Maps stored type names to the int codes kept in AccountInfo.type; typeNames below holds the
   * same pairs reversed, so the two must be edited together.
   */
  private static final Map<String, Integer> typeIds;
  public static final Map<String, String> loginNames;
  /**
   * Only the three social types have entries here and in loginNames; PHONE has none, so lookups
   * for it return null.
   */
  public static final Map<String, String> loginLabels;
  public static final SparseArray<String> typeNames;
  private static Gson gson;

  /**
   * True when "account_info" is missing or empty; this is what picks the entry dialog over
   * LoginActivity.
   */
  private static boolean hasNoStoredAccount() {
    return getAccountInfo() == null;
  }

  static {
    typeIds = new HashMap<>();
    typeIds.put("PHONE", 0);
    typeIds.put("WECHAT", 2);
    typeIds.put("KUAI_SHOU", 1);
    typeIds.put("QQ", 3);
    loginNames = new HashMap<>();
    loginNames.put("WECHAT", "nova_wechat");
    loginNames.put("KUAI_SHOU", "nova_kuaishou");
    loginNames.put("QQ", "nova_qq");
    loginLabels = new HashMap<>();
    loginLabels.put("WECHAT", "微信");
    loginLabels.put("KUAI_SHOU", "快手");
    loginLabels.put("QQ", "QQ");
    typeNames = new SparseArray<>();
    typeNames.put(0, "PHONE");
    typeNames.put(2, "WECHAT");
    typeNames.put(1, "KUAI_SHOU");
    typeNames.put(3, "QQ");
    // saveAccount and getAccountInfo both use this one instance, so stored JSON is written and
    // read with the same configuration.
    gson = (new com.google.gson.GsonBuilder()).registerTypeAdapter(AccountInfo.class, new AccountInfoDeserializer()).create();
  }

  public static void saveAccount(String typeName, DisplayableAccount account) {
    // An unknown or null type name is ignored and nothing is stored.
    if (typeIds.containsKey(typeName)) {
      // Example: "WECHAT" gives type 2, so the saved JSON carries "type" 2 and the account under
      // "data".
      int type = ((Integer)typeIds.get(typeName)).intValue();
      AccountInfo info = new AccountInfo();
      info.data = account;
      info.type = type;
      String json = gson.toJson(info);
      // Overwrites any earlier account; apply() writes to disk later, but reads through the
      // preferences see the new value at once.
      KwaiApp.getInstance().getSharedPreferences("user", 0).edit().putString("account_info", json).apply();
    }

  }

  public static AccountInfo getAccountInfo() {
    String json = KwaiApp.getInstance().getSharedPreferences("user", 0).getString("account_info", "");
    // A missing value yields null, so callers must check for null before reading type or data.
    return TextUtils.isEmpty(json) ? null : gson.fromJson(json, AccountInfo.class);
  }

  public static void loadBindInfo(Collection<String> bindInfo) {
    String bindUser = getUserPrefs().getString("bind_user", "");
    // Bind data is used only if it was written for the current user or has no owner; another
    // user's data leaves the collection untouched.
    if (TextUtils.isEmpty(bindUser) || bindUser.equals(KwaiApp.currentUser.getId())) {
      String joined = getUserPrefs().getString("bind_info", "");
      if (!TextUtils.isEmpty(joined)) {
        // Appends rather than replaces: "a,b" adds "a" and "b" to whatever the collection already
        // holds, so a Set drops duplicates and a List keeps them. Entries containing commas do not
        // survive the round trip.
        Collections.addAll(bindInfo, joined.split(","));
      }
    }
  }

  public static void saveBindInfo(Collection<String> bindInfo) {
    // The owner is written first so that loadBindInfo and getBindPhone accept this data for the
    // current user.
    getUserPrefs().edit().putString("bind_user", KwaiApp.currentUser.getId()).apply();
    if (bindInfo != null && !bindInfo.isEmpty()) {
      getUserPrefs().edit().putString("bind_info", TextUtils.join(",", bindInfo)).apply();
    } else {
      // A null or empty collection removes the key, so a later load adds nothing.
      getUserPrefs().edit().remove("bind_info").apply();
    }
  }

  public static void saveBindPhone(String phone) {
    getUserPrefs().edit().putString("bind_user", KwaiApp.currentUser.getId()).apply();
    getUserPrefs().edit().putString("bind_phone", phone).apply();
  }

  public static String getBindPhone() {
    String bindUser = getUserPrefs().getString("bind_user", "");
    String phone;
    if (TextUtils.isEmpty(bindUser) || bindUser.equals(KwaiApp.currentUser.getId())) {
      String stored = getUserPrefs().getString("bind_phone", "");
      phone = stored;
      // A stored value of exactly 14 characters loses its first three, leaving 11; any other
      // length is returned unchanged.
      if (stored.length() == 14) {
        phone = stored.substring(3);
      }

      return phone;
    } else {
      // Phone data owned by a different user reads as an empty string.
      phone = "";
      return phone;
    }
  }

  private static SharedPreferences getUserPrefs() {
    return KwaiApp.getInstance().getSharedPreferences("user", 0);
  }

  /**
   * 持久化/解析 SP 中完整账户信息的类
   */
  public static class AccountInfo implements Serializable {
    @SerializedName("type")
    public int type = 0;
    @SerializedName("data")
    public DisplayableAccount data;
  }
  
}
