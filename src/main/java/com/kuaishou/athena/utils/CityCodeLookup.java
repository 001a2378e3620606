/*
 * Maps a city code to a (city, province) pair by parsing, on each call, a bundled raw JSON map
 * from code to a list of strings.
 */
package com.kuaishou.athena.utils;

import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.galvivo.uget.R;
import com.velbeno.utility.io.IOUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityCodeLookup {

  static Pair<String, String> findCityNames(String cityCode) {
    Pair<String, String> result = null;

    InputStream stream = null;
    try {
      stream = KwaiApp.getInstance().getResources().openRawResource(R.raw.city_code);
      final TypeToken<Map<String, List<String>>> listType = new TypeToken<Map<String, List<String>>>() {};
      Map<String, List<String>> cities = new HashMap<>();
      cities = GsonProvider.skipAutoSyncGson.fromJson(new InputStreamReader(stream), listType.getType());
      List<String> cityInfos = cities.get(cityCode);
      if (cityInfos != null) {
        String city = cityInfos.get(0);
        String province = cityInfos.get(1);
        // Each name keeps the text after its first '#': "x#Name" gives "Name"; without '#',
        // indexOf is -1, so the whole string is kept.
        result = new Pair<>(city.substring(city.indexOf("#") + 1), province.substring(province.indexOf("#") + 1));
      }
    } catch (Exception e) {} finally {
      IOUtils.closeQuietly(stream);
    }

    return result;
  }
}
