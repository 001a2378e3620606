/*
 * Base for user-scoped DAOs that remembers the user id its database was opened for and, once the
 * current id differs, reopens it from a fresh schema. Subclasses supply that schema in
 * createSchema and call refreshIfChanged before handing out their instance.
 */
package com.kwai.chat.sdk.internal.dao;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.db.DbEntity;
import com.kwai.chat.database.schema.DatabaseSchema;
import com.kwai.chat.sdk.internal.schema.ChatDatabaseSchema;
import com.kwai.chat.sdk.internal.linkadapter.KwaiLinkAdapter;

public abstract class BaseDao<T extends DbEntity> extends com.kwai.chat.db.BaseDao<T> {

    /**
     * Volatile so the unlocked comparison sees ids written by other threads.
     */
    private volatile String cacheKey;

    private Context context;

    public BaseDao(DatabaseSchema dbInfo, Context context) {
        super(dbInfo, context);
        this.context = context;
        this.cacheKey = KwaiLinkAdapter.getInstance().userId;
    }

    protected abstract DatabaseSchema createSchema();

    /**
     * Whether the database information has been changed due to the user account being changed.
     */
    public final boolean refreshIfChanged() {
        boolean changed = false;
        if (!TextUtils.isEmpty(cacheKey) && !cacheKey.equals(KwaiLinkAdapter.getInstance().userId)) {
            if (((ChatDatabaseSchema) dbInfo).userBound) {
                synchronized (this) {
                    // Rechecked under the lock so threads racing on one change reopen the database
                    // only once.
                    if (!cacheKey.equals(KwaiLinkAdapter.getInstance().userId)) {
                        initDb(createSchema(), context);
                        cacheKey = KwaiLinkAdapter.getInstance().userId;
                    }
                }
            }
            cacheKey = KwaiLinkAdapter.getInstance().userId;
            changed = true;
        }
        return changed;
    }
}
