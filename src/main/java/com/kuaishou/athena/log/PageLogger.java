package com.kuaishou.athena.log;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.ShowEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Tutorials shown on a page, and the feeds shown under each tutorial; flush reports them.
 */
public final class PageLogger {

  public static final class TutorialEntry {
    @SerializedName("tutorial_id")
    public String id;
    @SerializedName("pick")
    public boolean pick;
    @SerializedName("index")
    public int index;
    @SerializedName("finish_count")
    public int finishCount;
  }

  public static final class ShowRecord {
    @SerializedName("photo_id")
    public String itemId;
    @SerializedName("index")
    public int position;
  }

  /** Keyed by tutorial id. */
  public HashMap<String, TutorialEntry> entries = new HashMap<>();
  /** Tutorial id to its shown feeds, keyed by item id. */
  public HashMap<String, Map<String, ShowRecord>> showRecords = new HashMap<>();

  /**
   * Sends the tutorials as one SHOW_TUTORIAL event and the feeds as one SHOW_TUTORIAL_PHOTO event
   * (a JSON string per entry, each feed with its tutorial_id), then clears both. Empty maps send
   * nothing.
   */
  public final void flush() {
    if (!entries.isEmpty()) {
      JSONArray array = new JSONArray();
      for (TutorialEntry entry : entries.values()) {
        array.put(GsonProvider.skipAutoSyncGson.toJson(entry));
      }
      KanasLog.addShowEvent(new ShowEvent.Builder().setAction("SHOW_TUTORIAL").setParams(array.toString()).build());
      entries.clear();
    }
    if (!showRecords.isEmpty()) {
      JSONArray array = new JSONArray();
      for (Map.Entry<String, Map<String, ShowRecord>> tutorial : showRecords.entrySet()) {
        for (ShowRecord record : tutorial.getValue().values()) {
          JsonObject json = GsonProvider.skipAutoSyncGson.toJsonTree(record).getAsJsonObject();
          json.addProperty("tutorial_id", tutorial.getKey());
          array.put(json.toString());
        }
      }
      KanasLog.addShowEvent(new ShowEvent.Builder().setAction("SHOW_TUTORIAL_PHOTO").setParams(array.toString()).build());
      showRecords.clear();
    }
  }
}
