/*
 * Runnable that resolves a city code to city and province names on the thread that runs it, then
 * hands the pair, which may be null, to the callback on the UI thread.
 */
package com.kuaishou.athena.utils;

import android.util.Pair;

import com.velbeno.utility.Callback;
import com.velbeno.utility.LocaleUtils;

public final class CityCodeCallbackTask implements Runnable {

  private final String cityCode;
  private final Callback callback;

  public CityCodeCallbackTask(String cityCode, Callback callback) {
    this.cityCode = cityCode;
    this.callback = callback;
  }

  @Override
  public void run() {
    String cityCode = this.cityCode;
    Callback callback = this.callback;
    Pair<String, String> result = CityCodeLookup.findCityNames(cityCode);

    LocaleUtils.runOnUiThread(() -> callback.call(result));
  }
}
