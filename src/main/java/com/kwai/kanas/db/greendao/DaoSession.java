/*
 * Holds one session's LogRecordDao, built from a private copy of the master's configuration so the
 * identity scope chosen here is not shared with other sessions.
 */
package com.kwai.kanas.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final LogRecordDao logRecordDao;


    private final DaoConfig logRecordDaoConfig;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);
        // Cloning before initIdentityScope leaves the shared map entry untouched.
        logRecordDaoConfig = daoConfigMap.get(LogRecordDao.class).clone();
        logRecordDaoConfig.initIdentityScope(type);

        logRecordDao = new LogRecordDao(logRecordDaoConfig, this);

        registerDao(LogRecord.class, logRecordDao);
    }

    public void clear() {
        // Empties only this session's cached entities; database rows stay as they are.
        logRecordDaoConfig.clearIdentityScope();
    }

    public LogRecordDao getLogRecordDao() {
        return logRecordDao;
    }

}
