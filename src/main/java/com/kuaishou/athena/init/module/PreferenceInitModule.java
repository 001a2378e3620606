/*
 * Installs a PreferenceAdapter that maps preference names to lazily created PreferenceHelper
 * instances and converts values with a shared Gson instance. It then builds the current user from
 * the context. The adapter is assigned before CurrentUser is constructed, and the superclass hook
 * runs first.
 */
package com.kuaishou.athena.init.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.CurrentUser;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.kuaishou.athena.storage.preference.PreferenceHelper;
import com.smile.framework.core.preference.PreferenceAdapter;
import com.smile.framework.core.preference.PreferenceConfig;

import java.lang.reflect.Type;

public class PreferenceInitModule extends AppInitializer {

  @Override
  public final void onAttachBaseContext(Context context) {
    super.onAttachBaseContext(context);

    PreferenceConfig.adapter = new PreferenceAdapter() {

      private SharedPreferences defaultPreferences;
      private SharedPreferences transientPreferences;

      // Returns null for unknown preference names
      @Override
      public final Object getPreferences(String name) {
        SharedPreferences sharedPreferences;
        // "DefaultPreferenceHelper" and KwaiApp.appDirName share one default helper, and
        // "TransientPreferenceHelper" gets a separate helper built with the name "transient". Any
        // other name, such as "Foo", returns null.
        if (!"DefaultPreferenceHelper".equals(name)
            && !KwaiApp.appDirName.equals(name)) {
          if ("TransientPreferenceHelper".equals(name)) {
            if (transientPreferences == null) {
              KwaiApp.getInstance();
              transientPreferences = new PreferenceHelper("transient");
            }
            sharedPreferences = transientPreferences;
          } else {
            sharedPreferences = null;
          }
        } else {
          if (defaultPreferences == null) {
            KwaiApp.getInstance();
            defaultPreferences = new PreferenceHelper();
          }
          sharedPreferences = defaultPreferences;
        }
        return sharedPreferences;
      }

      @Override
      public final <D> D fromJson(String json, Type type) {
        Object data = null;
        try {
          // Malformed JSON or any other parse failure returns null instead of throwing. Because
          // the cast back to D is unchecked, a type mismatch shows up only in the caller.
          data = GsonProvider.skipAutoSyncGson.fromJson(json, type);
        } catch (Throwable ignore) {
        }
        return (D) data;
      }

      @Override
      public final String toJson(Object data) {
        String json = "";
        try {
          // A null value serializes to null. If serialization throws, the empty string set above
          // is returned.
          json = data == null ? null : GsonProvider.skipAutoSyncGson.toJson(data);
        } catch (Throwable ignore) {
        }
        return json;
      }
    };

    KwaiApp.currentUser = new CurrentUser(context);
  }

}
