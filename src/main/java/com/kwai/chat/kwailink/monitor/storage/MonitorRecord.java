/*
 * Holds one monitoring sample and converts it to and from SQLite rows. Every field starts at a
 * sentinel. toValues writes only fields that no longer hold it, and applyValues overwrites only
 * fields whose key is present. The cursor constructor reads every column at the index given by the
 * table definition. MonitorFacade fills records through setters before saving and reads them back
 * through getters when building a report.
 */
package com.kwai.chat.kwailink.monitor.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.kwai.chat.db.DbEntity;

/**
 * 监控信息默认为 UNDEFINE
 * 用户存储监控信息
 */
public final class MonitorRecord implements DbEntity {
    /**
     * Column names shared by the table definition in MonitorDbHelper and by every conversion here,
     * and used as the ContentValues keys.
     */
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_APP_VERSION = "appVersion";
    public static final String COLUMN_SYS_VERSION = "sysVersion";
    public static final String COLUMN_LINK_VERSION = "linkVersion";
    public static final String COLUMN_CLIENT_IP = "clientIp";
    public static final String COLUMN_SERVER_IP = "serverIp";
    public static final String COLUMN_SERVER_PORT = "serverPort";
    public static final String COLUMN_COMMAND = "command";
    public static final String COLUMN_ERROR_CODE = "errorCode";
    public static final String COLUMN_COST = "cost";
    public static final String COLUMN_SEQ_ID = "seqId";
    public static final String COLUMN_APN_TYPE = "apnType";
    public static final String COLUMN_APN_NAME = "apnName";
    public static final String COLUMN_TIMESTAMP = "timeStamp";
    public static final String COLUMN_EXTEND = "extend";

    /**
     * Sentinels for unset int and long fields. toValues compares against them, so a field
     * explicitly set to this same number counts as unset and is not written.
     */
    private static final int UNDEFINE_INT = -2147389650;
    private static final long UNDEFINE_LONG = -2147389650L;

    /**
     * Row id. No method here puts it into ContentValues, and only the cursor constructor sets it,
     * so records built with the other constructors keep the sentinel.
     */
    protected long id = UNDEFINE_LONG;
    protected long userId = UNDEFINE_LONG;
    /**
     * String fields start as UNDEFINE_STRING and are compared to it with !=, that is by reference.
     */
    protected String appVersion = UNDEFINE_STRING;
    protected String sysVersion = UNDEFINE_STRING;
    protected String linkVersion = UNDEFINE_STRING;
    protected String clientIp = UNDEFINE_STRING;
    protected String serverIp = UNDEFINE_STRING;
    protected int serverPort = UNDEFINE_INT;
    protected String command = UNDEFINE_STRING;
    protected int errorCode = UNDEFINE_INT;
    protected int cost = UNDEFINE_INT;
    protected long seqId = UNDEFINE_LONG;
    protected int apnType = UNDEFINE_INT;
    protected String apnName = UNDEFINE_STRING;
    protected long timeStamp = UNDEFINE_LONG;
    /**
     * extend has no getter or setter; only applyValues and the cursor constructor fill it.
     */
    protected String extend = UNDEFINE_STRING;

    /**
     * Blank record with every field at its sentinel, to be filled through the setters.
     */
    public MonitorRecord() {
    }

    public MonitorRecord(ContentValues values) {
        // Only keys present in values are applied, and id stays at its sentinel because
        // applyValues never reads _id.
        applyValues(values);
    }

    public MonitorRecord(Cursor c) {
        // Indices come from the table definition through MonitorRecords.getColumnIndex, not from
        // the cursor, so the cursor's columns must line up with that definition. Each lookup also
        // goes through the MonitorDatabase singleton.
        this.id = c.getLong(MonitorRecords.getColumnIndex(BaseColumns._ID));
        this.userId = c.getLong(MonitorRecords.getColumnIndex(COLUMN_USER_ID));
        this.appVersion = c.getString(MonitorRecords.getColumnIndex(COLUMN_APP_VERSION));
        this.sysVersion = c.getString(MonitorRecords.getColumnIndex(COLUMN_SYS_VERSION));
        this.linkVersion = c.getString(MonitorRecords.getColumnIndex(COLUMN_LINK_VERSION));
        this.clientIp = c.getString(MonitorRecords.getColumnIndex(COLUMN_CLIENT_IP));
        this.serverIp = c.getString(MonitorRecords.getColumnIndex(COLUMN_SERVER_IP));
        this.serverPort = c.getInt(MonitorRecords.getColumnIndex(COLUMN_SERVER_PORT));
        this.command = c.getString(MonitorRecords.getColumnIndex(COLUMN_COMMAND));
        this.errorCode = c.getInt(MonitorRecords.getColumnIndex(COLUMN_ERROR_CODE));
        this.cost = c.getInt(MonitorRecords.getColumnIndex(COLUMN_COST));
        this.seqId = c.getLong(MonitorRecords.getColumnIndex(COLUMN_SEQ_ID));
        this.apnType = c.getInt(MonitorRecords.getColumnIndex(COLUMN_APN_TYPE));
        this.apnName = c.getString(MonitorRecords.getColumnIndex(COLUMN_APN_NAME));
        this.timeStamp = c.getLong(MonitorRecords.getColumnIndex(COLUMN_TIMESTAMP));
        this.extend = c.getString(MonitorRecords.getColumnIndex(COLUMN_EXTEND));
    }

    /**
     * Getters and setters store and return fields as they are, without checks; a getter on an
     * unset field returns its sentinel.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getLinkVersion() {
        return linkVersion;
    }

    public void setLinkVersion(String linkVersion) {
        this.linkVersion = linkVersion;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public int getApnType() {
        return apnType;
    }

    public void setApnType(int apnType) {
        this.apnType = apnType;
    }

    public String getApnName() {
        return apnName;
    }

    public void setApnName(String apnName) {
        this.apnName = apnName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * MonitorFacade sets this from System.currentTimeMillis, and the report sends it as
     * clientTimestamp.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        // Example: a blank record with only setCost(120) yields values holding the single key
        // cost. The other columns get their table defaults on insert, and _id is left for the
        // database to assign.
        if (this.userId != UNDEFINE_LONG) {
            values.put(COLUMN_USER_ID, this.userId);
        }
        // Because the comparison is by reference, any string other than the sentinel instance is
        // put, including null, and a null is stored as NULL.
        if (this.appVersion != UNDEFINE_STRING) {
            values.put(COLUMN_APP_VERSION, this.appVersion);
        }
        if (this.sysVersion != UNDEFINE_STRING) {
            values.put(COLUMN_SYS_VERSION, this.sysVersion);
        }
        if (this.linkVersion != UNDEFINE_STRING) {
            values.put(COLUMN_LINK_VERSION, this.linkVersion);
        }
        if (this.clientIp != UNDEFINE_STRING) {
            values.put(COLUMN_CLIENT_IP, this.clientIp);
        }
        if (this.serverIp != UNDEFINE_STRING) {
            values.put(COLUMN_SERVER_IP, this.serverIp);
        }
        if (this.serverPort != UNDEFINE_INT) {
            values.put(COLUMN_SERVER_PORT, this.serverPort);
        }
        if (this.command != UNDEFINE_STRING) {
            values.put(COLUMN_COMMAND, this.command);
        }
        if (this.errorCode != UNDEFINE_INT) {
            values.put(COLUMN_ERROR_CODE, this.errorCode);
        }
        if (this.cost != UNDEFINE_INT) {
            values.put(COLUMN_COST, this.cost);
        }
        if (this.seqId != UNDEFINE_LONG) {
            values.put(COLUMN_SEQ_ID, this.seqId);
        }
        if (this.apnType != UNDEFINE_INT) {
            values.put(COLUMN_APN_TYPE, this.apnType);
        }
        if (this.apnName != UNDEFINE_STRING) {
            values.put(COLUMN_APN_NAME, this.apnName);
        }
        if (this.timeStamp != UNDEFINE_LONG) {
            values.put(COLUMN_TIMESTAMP, this.timeStamp);
        }
        if (this.extend != UNDEFINE_STRING) {
            values.put(COLUMN_EXTEND, this.extend);
        }
        return values;
    }

    @Override
    public void applyValues(ContentValues values) {
        // A null argument leaves the record unchanged.
        if (values != null) {
            // If a key is present with a null or non-convertible value, getAsLong or getAsInteger
            // returns null, and unboxing it into the primitive field throws NullPointerException.
            // String keys take their value as given, null included.
            if (values.containsKey(COLUMN_USER_ID)) {
                this.userId = values.getAsLong(COLUMN_USER_ID);
            }
            if (values.containsKey(COLUMN_APP_VERSION)) {
                this.appVersion = values.getAsString(COLUMN_APP_VERSION);
            }
            if (values.containsKey(COLUMN_SYS_VERSION)) {
                this.sysVersion = values.getAsString(COLUMN_SYS_VERSION);
            }
            if (values.containsKey(COLUMN_LINK_VERSION)) {
                this.linkVersion = values.getAsString(COLUMN_LINK_VERSION);
            }
            if (values.containsKey(COLUMN_CLIENT_IP)) {
                this.clientIp = values.getAsString(COLUMN_CLIENT_IP);
            }
            if (values.containsKey(COLUMN_SERVER_IP)) {
                this.serverIp = values.getAsString(COLUMN_SERVER_IP);
            }
            if (values.containsKey(COLUMN_SERVER_PORT)) {
                this.serverPort = values.getAsInteger(COLUMN_SERVER_PORT);
            }
            if (values.containsKey(COLUMN_COMMAND)) {
                this.command = values.getAsString(COLUMN_COMMAND);
            }
            if (values.containsKey(COLUMN_ERROR_CODE)) {
                this.errorCode = values.getAsInteger(COLUMN_ERROR_CODE);
            }
            if (values.containsKey(COLUMN_COST)) {
                this.cost = values.getAsInteger(COLUMN_COST);
            }
            if (values.containsKey(COLUMN_SEQ_ID)) {
                this.seqId = values.getAsLong(COLUMN_SEQ_ID);
            }
            if (values.containsKey(COLUMN_APN_TYPE)) {
                this.apnType = values.getAsInteger(COLUMN_APN_TYPE);
            }
            if (values.containsKey(COLUMN_APN_NAME)) {
                this.apnName = values.getAsString(COLUMN_APN_NAME);
            }
            if (values.containsKey(COLUMN_TIMESTAMP)) {
                this.timeStamp = values.getAsLong(COLUMN_TIMESTAMP);
            }
            if (values.containsKey(COLUMN_EXTEND)) {
                this.extend = values.getAsString(COLUMN_EXTEND);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return false;
    }
}
