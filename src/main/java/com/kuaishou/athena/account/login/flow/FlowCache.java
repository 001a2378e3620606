package com.kuaishou.athena.account.login.flow;

import android.util.SparseArray;

public final class FlowCache implements ChainItem {
    SparseArray<FlowRecord> records = new SparseArray<>();

    /**
     * Creates an empty record the first time a step number is asked for, so this never returns
     * null.
     */
    public final FlowRecord getRecord(int step) {
        if (records.get(step) == null) records.put(step, new FlowRecord());
        return records.get(step);
    }

    public static final class FlowRecord {
        public String phone;
        public String countryCode;
        public String smsCode;
        /** When the next SMS code may be asked for, in ms. */
        public long nextSendTime;
    }
}
