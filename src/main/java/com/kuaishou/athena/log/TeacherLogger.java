/*
 * Gathers teacher entries in a public map that callers fill directly. flush sends them as one
 * SHOW_TEACHER event through KanasLog and then empties the map. Each entry becomes a Gson JSON
 * string inside a JSONArray, so the params are an array of strings.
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
 * 老师数据曝光日志记录器，用于将老师信息汇集上报
 */
public class TeacherLogger {

  /**
   * 老师数据
   */
  public static final class TeacherItem {
    @SerializedName("teacher_id")
    public String teacherId;
    @SerializedName("index")
    public int index;
  }

  public HashMap<String, TeacherItem> teacherItems = new HashMap<>();

  /**
   * 上报日志
   */
  public final void flush() {
    // With an empty map, no event is sent and nothing is logged.
    if (!this.teacherItems.isEmpty()) {
      JSONArray logArray = new JSONArray();

      for (TeacherItem item : this.teacherItems.values()) {
        logArray.put(GsonProvider.skipAutoSyncGson.toJson(item));
      }

      LogEvent.Builder builder = new LogEvent.Builder();
      builder.setAction("SHOW_TEACHER");
      builder.setParams(logArray.toString());

      KanasLog.Holder.INSTANCE.addEvent(builder.build());
      this.teacherItems.clear();

      Timber.tag("LOG_SDK_TAG");
      Timber.d(builder.getAction() + " -- " + logArray.toString());
    }
  }

}
