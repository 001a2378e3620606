/*
 * Gathers tutorial entries in a public map filled by callers. flush serializes each entry with
 * Gson into a JSONArray of strings, sends one SHOW_RECENT_TUTORIAL event through KanasLog, clears
 * the map and writes a debug line.
 */
package com.kuaishou.athena.log;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;

import java.util.HashMap;

import org.json.JSONArray;

import timber.log.Timber;

/**
 * 教程加载量的日志级埋点
 */
public final class TutorialLogger {

  /**
   * Gson writes these fields as skill_id, tutorial_id and photo_id.
   */
  public static final class TutorialItem {
    @SerializedName("skill_id")
    public String skillId;
    @SerializedName("tutorial_id")
    public String tutorialId;
    @SerializedName("photo_id")
    public String photoId;
  }

  public HashMap<String, TutorialItem> tutorialItems = new HashMap<>();

  public final void flush() {
    // Nothing is sent when the map is empty.
    if (!this.tutorialItems.isEmpty()) {
      JSONArray jsonArray = new JSONArray();

      for (TutorialItem item : this.tutorialItems.values()) {
        jsonArray.put(GsonProvider.skipAutoSyncGson.toJson(item));
      }

      LogEvent.Builder builder = new LogEvent.Builder();
      builder.setAction("SHOW_RECENT_TUTORIAL");
      builder.setParams(jsonArray.toString());
      KanasLog.Holder.INSTANCE.addEvent(builder.build());

      this.tutorialItems.clear();

      Timber.tag("LOG_SDK_TAG");
      Timber.d(builder.getAction() + " -- " + jsonArray.toString());
    }
  }
}
