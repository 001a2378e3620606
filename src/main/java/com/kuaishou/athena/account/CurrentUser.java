/*
 * Holds the signed-in user's token and profile in memory and mirrors each change to the private
 * "user" preferences, which Account also uses. The constructor reloads everything from those keys,
 * so a new instance sees what earlier ones stored. Login state depends only on whether a TokenInfo
 * is present. saveToken sets or clears it, and logout clears it and blanks the profile. Each
 * update method changes its fields and writes the matching keys.
 */
package com.kuaishou.athena.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.CDNUrl;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.retrofit.GsonProvider;

import java.util.List;

public class CurrentUser extends User {
  SharedPreferences mPref;
  public TokenInfo token;

  public CurrentUser() {
    this(KwaiApp.getInstance());
  }

  public CurrentUser(Context context) {
    mPref = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    // An empty stored string parses to null with Gson, so a fresh install starts logged out.
    token = GsonProvider.skipAutoSyncGson.fromJson(mPref.getString("token", ""), TokenInfo.class);
    // The stored "userId" key wins; the token's id is only the fallback when that key was never
    // written.
    userId = mPref.getString("userId", token == null ? "" : token.userId);
    name = mPref.getString("userName", "");
    desc =mPref.getString("desc", "");
    gender = Gender.parse(mPref.getString("gender", "U"));
    avatars = CDNUrl.fromJson(mPref.getString("headUrls", ""));
    HDAvatars = CDNUrl.fromJson(mPref.getString("headHdUrls", ""));
    backImages = CDNUrl.fromJson(mPref.getString("backImgUrls", ""));
    birthday = mPref.getString("birthday", "");
    zodiac = mPref.getString("zodiac", "");
    locale = mPref.getString("locale", "");
    school = mPref.getString("school", "");
  }

  public User getProfileUser() {
    if (isLogin()) {
      return this;
    } else {
      // Logged-out callers get the shared EMPTY user instead of this object's leftover fields.
      return EMPTY;
    }
  }

  public boolean isLogin() {
    return token != null;
  }

  /**
   * Requires a user id, a name, at least one avatar and a birthday; desc, gender, locale and
   * school are not checked.
   */
  public boolean isProfileComplete() {
    return !TextUtils.isEmpty(userId) &&
        !TextUtils.isEmpty(name) &&
        avatars != null && avatars.size() > 0 &&
        !TextUtils.isEmpty(birthday);
  }

  public void logout() {
    // The token is cleared first, so isLogin is already false before the profile is blanked.
    saveToken(null);
    updateUserInfo(User.EMPTY);
  }

  public String getToken() {
    return token == null ? "" : token.token;
  }

  public String getTokenUser() {
    return token == null ? "" : token.userId;
  }

  public String getTokenSecurity() {
    return token == null ? "" : token.ssecurity;
  }

  public void saveToken(TokenInfo token) {
    this.token = token;
    if (token == null) {
      mPref.edit().remove("token").apply();
    } else {
      mPref.edit().putString("token", GsonProvider.skipAutoSyncGson.toJson(token)).apply();
    }
    // Only the in-memory userId follows the token. The "userId" key changes only in
    // updateUserInfo, and the constructor prefers that key on the next load.
    if (token != null) {
      userId = token.userId;
    }
  }

  /**
   * Copies every field, nulls included, and writes all keys in a single edit so they are stored
   * together. The lists are stored as Gson JSON and read back with CDNUrl.fromJson.
   */
  public void updateUserInfo(User user) {
    userId = user.userId;
    name = user.name;
    desc = user.desc;
    gender = user.gender;
    avatars = user.avatars;
    HDAvatars = user.HDAvatars;
    backImages = user.backImages;
    birthday = user.birthday;
    zodiac = user.zodiac;
    locale = user.locale;
    school = user.school;
    mPref.edit()
        .putString("userId", userId)
        .putString("userName", name)
        .putString("desc", desc)
        .putString("gender", gender.identity())
        .putString("headUrls", GsonProvider.skipAutoSyncGson.toJson(user.avatars))
        .putString("headHdUrls", GsonProvider.skipAutoSyncGson.toJson(user.HDAvatars))
        .putString("backImgUrls", GsonProvider.skipAutoSyncGson.toJson(user.backImages))
        .putString("birthday", user.birthday)
        .putString("zodiac", user.zodiac)
        .putString("locale", user.locale)
        .putString("school", user.school)
        .apply();
  }

  public void updateName(String name) {
    this.name = name;
    mPref.edit().putString("userName", name).apply();
  }

  public void updateDesc(String desc) {
    this.desc = desc;
    mPref.edit().putString("desc", desc).apply();
  }

  public void updateGender(Gender gender) {
    this.gender = gender;
    mPref.edit().putString("gender", gender.identity()).apply();
  }

  public void updateBirthday(String birthday, String zodiac) {
    this.birthday = birthday;
    this.zodiac = zodiac;
    mPref.edit().putString("birthday", birthday).putString("zodiac", zodiac).apply();
  }

  public void updateLocale(String locale) {
    this.locale = locale;
    mPref.edit().putString("locale", locale).apply();
  }

  public void updateSchool(String school) {
    this.school = school;
    mPref.edit().putString("school", school).apply();
  }

  public void updateAvatar(List<CDNUrl> avatars, List<CDNUrl> HDAvatars) {
    this.avatars = avatars;
    this.HDAvatars = HDAvatars;
    mPref.edit()
        .putString("headUrls", GsonProvider.skipAutoSyncGson.toJson(avatars))
        .putString("headHdUrls", GsonProvider.skipAutoSyncGson.toJson(HDAvatars))
        .apply();
  }

  public void updateBackgroundImages(List<CDNUrl> backImages) {
    this.backImages = backImages;
    mPref.edit()
        .putString("backImgUrls", GsonProvider.skipAutoSyncGson.toJson(backImages))
        .apply();
  }
}
