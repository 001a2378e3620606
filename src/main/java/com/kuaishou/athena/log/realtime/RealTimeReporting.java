/*
 * Opens the real-time log database lazily and hands out the single OperationDao bound to it.
 */
package com.kuaishou.athena.log.realtime;

import com.kuaishou.athena.KwaiApp;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The real-time log's database (realtime_log.db), opened on first use.
 */
public final class RealTimeReporting {
  private static final RealTimeReporting INSTANCE = new RealTimeReporting();
  private OperationDao operationDao;

  public static RealTimeReporting getInstance() {
    return INSTANCE;
  }

  /**
   * Synchronized so that two threads that both reach the first use open only one database.
   */
  public synchronized OperationDao getOperationDao() {
    if (operationDao == null) {
      // onCreate runs only when the file is created at version 1, so the table is created once.
      Database db = new DatabaseOpenHelper(KwaiApp.getInstance(), "realtime_log.db", 1) {
        @Override
        public void onCreate(Database db) {
          OperationDao.createTable(db, false);
        }
      }.getWritableDb();
      // DaoConfig reads the table name and the Properties of OperationDao.
      operationDao = new OperationDao(new DaoConfig(db, OperationDao.class));
    }
    return operationDao;
  }
}
