/*
 * Describes the monitor database: a file named Monitor.db at schema version 1 holding one table,
 * monitor_data, whose columns match the fields of MonitorRecord.
 */
package com.kwai.chat.kwailink.monitor.storage;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.database.schema.DatabaseSchema;
import com.kwai.chat.database.definition.TableDef;

/**
 * 存储监控数据
 */
public final class MonitorDbHelper extends DatabaseSchema {

    public MonitorDbHelper() {
        // Column names are the MonitorRecord constants that toValues, applyValues and the cursor
        // constructor also use, so renaming a constant changes both the column and its mapping.
        // When toValues leaves a column out, integer columns take 0 and text columns take NULL.
        TableDef tableDef = new TableDef("monitor_data");
        tableDef.addColumn(MonitorRecord.COLUMN_USER_ID, " INTEGER DEFAULT 0 ");  // 所属用户uid
        tableDef.addColumn(MonitorRecord.COLUMN_APP_VERSION, " TEXT ");         // 版本符
        tableDef.addColumn(MonitorRecord.COLUMN_SYS_VERSION, " TEXT ");         // 系统版本符
        tableDef.addColumn(MonitorRecord.COLUMN_LINK_VERSION, " TEXT ");         // 长连接版本
        tableDef.addColumn(MonitorRecord.COLUMN_CLIENT_IP, " TEXT ");         // 手机IP
        tableDef.addColumn(MonitorRecord.COLUMN_SERVER_IP, " TEXT ");         // 服务端IP
        tableDef.addColumn(MonitorRecord.COLUMN_SERVER_PORT, " INTEGER DEFAULT 0 ");             // 服务端端口
        tableDef.addColumn(MonitorRecord.COLUMN_COMMAND, " TEXT ");         // 协议名称
        tableDef.addColumn(MonitorRecord.COLUMN_ERROR_CODE, " INTEGER DEFAULT 0 ");           // 错误码
        tableDef.addColumn(MonitorRecord.COLUMN_COST, " INTEGER DEFAULT 0 ");                 // 耗时
        tableDef.addColumn(MonitorRecord.COLUMN_SEQ_ID, " INTEGER DEFAULT 0 ");         // 序列号
        tableDef.addColumn(MonitorRecord.COLUMN_APN_TYPE, " INTEGER DEFAULT 0 ");       // 网络接入点
        tableDef.addColumn(MonitorRecord.COLUMN_APN_NAME, " TEXT ");
        tableDef.addColumn(MonitorRecord.COLUMN_TIMESTAMP, " INTEGER DEFAULT 0 ");         // 记录时间
        tableDef.addColumn(MonitorRecord.COLUMN_EXTEND, " TEXT ");         // 扩展字段
        addTable(tableDef);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getName() {
        return "Monitor.db";
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
