/*
 * Holds one FeedRecordDao per session. It is built from a private copy of the master's config, so
 * its identity cache belongs to this session alone. clear empties that cache without touching the
 * database.
 */
package com.kuaishou.athena.business.detail.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig feedRecordDaoConfig;

    private final FeedRecordDao feedRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps the identity scopes of sessions from the same DaoMaster apart; this line
        // throws if FeedRecordDao was never registered, since get then returns null.
        feedRecordDaoConfig = daoConfigMap.get(FeedRecordDao.class).clone();
        feedRecordDaoConfig.initIdentityScope(type);
        feedRecordDao = new FeedRecordDao(feedRecordDaoConfig, this);
        registerDao(FeedRecord.class, feedRecordDao);
    }

    public void clear() {
        feedRecordDaoConfig.clearIdentityScope();
    }

    public FeedRecordDao getFeedRecordDao() {
        return feedRecordDao;
    }

}
