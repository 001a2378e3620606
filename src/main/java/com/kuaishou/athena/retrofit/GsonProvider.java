/*
 * Builds two shared Gson instances once, at class load. gson adds the enum adapter factory, writes
 * NaN and Infinity, and skips HTML escaping. skipAutoSyncGson adds the API response, custom
 * message, wrapping and enum adapters, and it ignores the auto sync helper types.
 */
package com.kuaishou.athena.retrofit;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kuaishou.athena.business.im.model.CustomMsgInfo;
import com.kuaishou.athena.business.im.model.CustomMsgInfoDeserializer;
import com.kuaishou.athena.retrofit.gson.EnumTypeAdapterFactory;
import com.kuaishou.athena.retrofit.gson.WrappingTypeAdapterFactory;
import com.smile.gifmaker.mvps.utils.AutoSyncHelper;
import com.smile.gifmaker.mvps.utils.AutoSyncState;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.ApiResponseDeserializer;
import com.velbeno.retrofit.model.ApiResponseSerializer;

public final class GsonProvider {
  public static final Gson gson;

  public static final Gson skipAutoSyncGson;

  static {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.serializeSpecialFloatingPointValues();
    // registerTypeAdapterFactory returns the same builder, so enumGsonBuilder and gsonBuilder are
    // one object.
    GsonBuilder enumGsonBuilder = gsonBuilder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());
    // Without this, characters such as < and & would be written as unicode escapes.
    enumGsonBuilder.disableHtmlEscaping();
    enumGsonBuilder.serializeSpecialFloatingPointValues();
    gson = enumGsonBuilder.create();

    GsonBuilder skipAutoSyncBuilder = new GsonBuilder()
        .registerTypeAdapter(ApiResponse.class, new ApiResponseSerializer())
        .registerTypeAdapter(ApiResponse.class, new ApiResponseDeserializer())
        .registerTypeAdapter(CustomMsgInfo.class, new CustomMsgInfoDeserializer())
        .registerTypeAdapterFactory(new WrappingTypeAdapterFactory())
        .registerTypeAdapterFactory(new EnumTypeAdapterFactory());
    // Values such as NaN are written as they are instead of making serialization throw. This
    // builder keeps Gson's default HTML escaping.
    skipAutoSyncBuilder.serializeSpecialFloatingPointValues();
    // Leaves the auto sync helper classes out of (de)serialization
    skipAutoSyncGson = skipAutoSyncBuilder
        .setExclusionStrategies(new ExclusionStrategy() {
          @Override public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return false;
          }

          // Exclusion strategies apply to both reading and writing, so fields of these two types
          // are neither written nor read.
          @Override public boolean shouldSkipClass(Class<?> aClass) {
            return aClass == AutoSyncHelper.class || aClass == AutoSyncState.class;
          }
        })
        .create();
  }
}
