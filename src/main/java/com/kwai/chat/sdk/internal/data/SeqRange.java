/*
 * Sequence range with -1 as the unset value for both ends, built directly, empty, or from a JSON
 * object with minSeq and maxSeq keys, and written back to the same JSON shape.
 */
package com.kwai.chat.sdk.internal.data;

import android.text.TextUtils;

import com.kwai.chat.tracer.KwaiLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeqRange {
    public long minSeq;
    public long maxSeq;

    public SeqRange() {
        minSeq = -1;
        maxSeq = -1;
    }

    public SeqRange(long min, long max) {
        minSeq = min;
        maxSeq = max;
    }

    public SeqRange(String value) {
        minSeq = -1;
        maxSeq = -1;
        parseJson(value);
    }

    public final long getMinSeq() {
        // Getters order the ends, so a range stored as 9 and 4 reports 4 and 9, while equals
        // compares the raw fields and treats it as different from 4 and 9.
        return Math.min(minSeq, maxSeq);
    }

    public final long getMaxSeq() {
        return Math.max(minSeq, maxSeq);
    }

    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("minSeq", minSeq);
            object.put("maxSeq", maxSeq);
        } catch (JSONException e) {
            KwaiLog.log(e);
        }
        return object;
    }

    private boolean parseJson(String value) {
        // Empty input or bad JSON leaves both ends at -1, and a missing key yields -1 for that
        // end.
        if(!TextUtils.isEmpty(value)){
            try {
                JSONObject object = new JSONObject(value);
                minSeq = object.optLong("minSeq", -1);
                maxSeq = object.optLong("maxSeq", -1);
                return true;
            } catch (JSONException e) {
                KwaiLog.log(e);
            }
        }
        return false;
    }

    public final boolean isValid() {
        // Valid needs both ends non-negative, so one unset end makes the range invalid.
        return minSeq >= 0 && maxSeq >= 0;
    }

    public final boolean isZero() {
        return 0 == minSeq && 0 == maxSeq;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SeqRange seqRange = (SeqRange) o;

        return minSeq == seqRange.minSeq && maxSeq == seqRange.maxSeq;
    }

    @Override
    public final int hashCode() {
        int result = 31 * 17 + (int) (minSeq ^ (minSeq >>> 32));
        result = 31 * result + (int) (maxSeq ^ (maxSeq >>> 32));
        return result;
    }
}
