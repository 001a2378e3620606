/*
 * Supplies the headers, query parameters and signatures that the HTTP interceptors add to each API
 * request. Values are read from the app, the current user, location and network state at call
 * time. rewritePath and rewritePathWithParams sign with the user's security token, or with a fixed
 * fallback key when the user has none.
 */
package com.kuaishou.athena.retrofit;

import android.net.wifi.WifiInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.common.primitives.Longs;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.location.LocationHolder;
import com.kuaishou.athena.location.model.Location;
import com.kuaishou.athena.utils.HmacSigner;
import com.kuaishou.athena.utils.IntPair;
import com.velbeno.retrofit.ApiConfig;
import com.velbeno.utility.DigestUtils;
import com.velbeno.utility.LocaleUtils;
import com.velbeno.utility.utils.NetworkUtils;
import com.velbeno.utility.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class RequestParamsProvider implements ApiConfig.RequestOptions {
  @Override
  public Map<String, String> headers() {
    Map<String, String> headerMap = new HashMap<>();
    headerMap.put("User-Agent", "uget-android");
    headerMap.put("Accept-Language", LocaleUtils.getLanguage());
    // Milliseconds since boot, so two requests made in the same millisecond share an id.
    headerMap.put("X-REQUESTID", String.valueOf(SystemClock.elapsedRealtime()));
    headerMap.put("Connection", "keep-alive");
    return headerMap;
  }

  @Override
  public Map<String, String> queryParams() {
    Location location;
    Map<String, String> fieldMap = new HashMap();
    fieldMap.put("app", KwaiApp.appDirName);
    fieldMap.put("ve", KwaiApp.appVersion);
    fieldMap.put("fr", "ANDROID");
    fieldMap.put("md", KwaiApp.deviceModel);
    fieldMap.put("os", SystemUtils.getOsVersion());
    fieldMap.put("oc", KwaiApp.channelName);
    fieldMap.put("isp", SystemUtils.getOperatorName(KwaiApp.getInstance()));
    // Latitude and longitude are sent only when a last location exists. Base64.DEFAULT output ends
    // with a newline.
    location = LocationHolder.getLocationService().getLastLocation();
    if (location != null) {
      fieldMap.put("lat", Base64.encodeToString(location.getLatitudeString().getBytes(),
          Base64.DEFAULT));
      fieldMap.put("lon", Base64.encodeToString(location.getLongitudeString().getBytes(),
          Base64.DEFAULT));
    }
    fieldMap.put("lan", LocaleUtils.getLanguage());
    fieldMap.put("cc", SystemUtils.getCountryCode(KwaiApp.getInstance()));
    fieldMap.put("did", KwaiApp.deviceId);
    fieldMap.put("mi", SystemUtils.getMachineId(KwaiApp.getInstance()));
    fieldMap.put("nt", NetworkUtils.getNetworkType(KwaiApp.getInstance()));
    fieldMap.put("sr", KwaiApp.getScreenWidth() + "*" + KwaiApp.getScreenHeight());
    fieldMap.put("ch", KwaiApp.channel);
    String ssid = null;
    // The SSID may come back wrapped in double quotes. They are stripped before encoding, so
    // "Home" is sent as the Base64 of Home. No Wi-Fi info, or an empty SSID, sends an empty
    // string.
    WifiInfo wifiInfo = NetworkUtils.getWifiInfo(KwaiApp.getInstance());
    if (wifiInfo != null) {
      ssid = wifiInfo.getSSID();
    }
    if (TextUtils.isEmpty(ssid)) {
      ssid = "";
    } else {
      if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
        ssid = ssid.substring(1, ssid.length() - 1);
      }
      ssid = Base64.encodeToString(ssid.getBytes(), Base64.DEFAULT);
    }
    fieldMap.put("ss", ssid);

    return fieldMap;
  }

  @Override
  public Map<String, String> formFields() {
    return new HashMap<>();
  }

  @Override
  public Map<String, String> extraHeaders() {
    Map<String, String> headerMap = new HashMap<>();

    // The same token and token user as the cookies, sent as headers as well.
    headerMap.put("nova.api_st",
        KwaiApp.currentUser.getToken());
    headerMap.put("userId",
        KwaiApp.currentUser.getTokenUser());
    return headerMap;
  }

  @Override
  public String rewritePath(String path) {
    String signature = null;

    // A null or empty path returns null. Otherwise the path's MD5 hex is taken, the key is
    // appended, and the MD5 hex is taken again.
    if (!TextUtils.isEmpty(path)) {
      String url = DigestUtils.digest(path);
      String securityKeyValue = KwaiApp.currentUser.getTokenSecurity();
      // A null or empty token falls back to the fixed key.
      if (TextUtils.isEmpty(securityKeyValue)) {
        securityKeyValue = "YOUR_SIGNING_SECRET";
      }
      signature = DigestUtils.digest(url + securityKeyValue);
    }

    return signature;
  }

  @Override public String rewritePathWithParams(String url, Map<String, String> params) {
    StringBuilder stringBuilder = new StringBuilder();
    // Example: url /rest/feed with params {b=2, a=1, __t=9} gives /REST/FEED&a=1&b=2 before the
    // minute/random pair is appended. Keys starting with __ and null keys are dropped, and null
    // values become empty.
    stringBuilder.append(url.toUpperCase());
    List<String> keyValues = new ArrayList<>();
    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        if (entry.getKey() != null && !entry.getKey().startsWith("__")) {
          keyValues.add(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()));
        }
      }
    }

    try {
      // Plain string order on the whole key=value text, so a=1 sorts before ab=2 because = is
      // below b.
      Collections.sort(keyValues);
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }

    if (keyValues.size() > 0) {
      stringBuilder.append("&");
      stringBuilder.append(TextUtils.join("&", keyValues));
    }

    String signatureBase = stringBuilder.toString();
    // Minutes since the epoch fit in an int. A fresh random int makes each signature differ even
    // within one minute.
    IntPair ts_rand = new IntPair((int) (System.currentTimeMillis() / TimeUnit.MINUTES.toMillis(1)), new Random().nextInt());
    signatureBase += "&" + ts_rand.toString();
    String securityKeyValue = KwaiApp.currentUser.getTokenSecurity();
    if (TextUtils.isEmpty(securityKeyValue)) {
      securityKeyValue = "YOUR_SIGNING_SECRET";
    }
    // The HMAC covers the sorted text plus the pair, keyed by the security token bytes in the
    // platform charset.
    byte[] hmacSha256 = HmacSigner.hmacSha256(securityKeyValue.getBytes(), signatureBase.getBytes());

    // 8 bytes of the packed minute/random pair followed by the signed digest
    byte[] ts_rand_longs = Longs.toByteArray(ts_rand.packed);
    byte[] ts_rand_sign = new byte[ts_rand_longs.length + hmacSha256.length];
    System.arraycopy(ts_rand_longs, 0, ts_rand_sign, 0, ts_rand_longs.length);
    System.arraycopy(hmacSha256, 0, ts_rand_sign, ts_rand_longs.length, hmacSha256.length);

    // URL_SAFE already uses - and _, and NO_WRAP omits the newline, so the replace calls only drop
    // the = padding.
    String sign = Base64.encodeToString(ts_rand_sign, Base64.URL_SAFE | Base64.NO_WRAP);
    return sign.replace('+', '-').replace('/', '_').replaceAll("=", "");
  }
}
