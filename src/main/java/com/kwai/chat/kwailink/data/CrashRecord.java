/*
 * Stores the crash counters as JSON: serialize writes the three fields under fixed keys and parse
 * reads them back, with missing keys giving an empty date and zeros.
 */
package com.kwai.chat.kwailink.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** How often KwaiLinkService crashed, and when: kept as JSON in preferences. */
public final class CrashRecord {
    public String date;
    public long lastCrashTime;
    public int crashCount;

    public JSONObject serialize() {
        JSONObject object = new JSONObject();
        try {
            object.put("date", date);
            object.put("lastCrashTime", lastCrashTime);
            object.put("crashCount", crashCount);
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return object;
    }

    /**
     * Throws only if the text is not a JSON object; a date serialized as null has no key and comes
     * back empty.
     */
    public static CrashRecord parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        CrashRecord record = new CrashRecord();
        record.date = object.optString("date");
        record.lastCrashTime = object.optLong("lastCrashTime");
        record.crashCount = object.optInt("crashCount");
        return record;
    }

    /** Crashes of today count as recent. */
    public boolean isRecent() {
        // Compares in the default time zone, so date must be stored in that same eight-digit
        // year-month-day form.
        return new SimpleDateFormat("yyyyMMdd").format(new Date()).equals(date);
    }
}
