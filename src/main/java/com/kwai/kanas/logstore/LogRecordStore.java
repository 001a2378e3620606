/*
 * Implements LogStore on the LOG_RECORD table: event bytes go in as new rows, and queries turn
 * rows back into LogEvent messages whose id is the row id. When the database cannot be opened the
 * dao stays null and every method falls back to a neutral result (-1, an empty array, 0 or nothing
 * done) instead of throwing. Upload failures are kept per row as a first-failure timestamp and a
 * count, which markUploadFailed writes and the two getters read.
 */
package com.kwai.kanas.logstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.EventProto.LogEvent;
import com.kwai.kanas.db.greendao.DaoMaster;
import com.kwai.kanas.db.greendao.DaoSession;
import com.kwai.kanas.db.greendao.LogRecord;
import com.kwai.kanas.db.greendao.LogRecordDao;

import java.util.ArrayList;

import org.greenrobot.greendao.query.WhereCondition;

public final class LogRecordStore
        implements LogStore {

    private final LogRecordDao dao;

    public LogRecordStore(Context context, String dbName) {
        LogDbOpenHelper helper = new LogDbOpenHelper(context, dbName);
        SQLiteDatabase sqLiteDatabase = null;
        // Opening may fail on a damaged or inaccessible file; the exception is swallowed so
        // construction still succeeds with a null dao.
        try {
            sqLiteDatabase = helper.getWritableDatabase();
        } catch (SQLiteException ignore) {
        }
        if (sqLiteDatabase != null) {
            DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
            DaoSession daoSession = daoMaster.newSession();
            dao = daoSession.getLogRecordDao();
        } else {
            dao = null;
        }
    }

    @Override
    public final long insert(byte[] bytes) {
        if (isReady()) {
            try {
                LogRecord logRecord = new LogRecord();
                logRecord.setContent(bytes);
                // Returns the new row id; a full or read-only database yields -1 instead.
                return dao.insert(logRecord);
            } catch (SQLiteFullException | SQLiteReadOnlyDatabaseException ignore) {
            }
        }
        return -1;
    }

    @Override
    public final LogEvent[] queryLimit(int limit) {
        if (!isReady()) {
            return toProtoArray(new ArrayList<LogRecord>());
        }
        // No order is set, and rows whose content fails to parse are dropped, so fewer than limit
        // events may come back.
        return toProtoArray(dao.queryBuilder().limit(limit).list());
    }

    @Override
    public final LogEvent[] queryBefore(long id) {
        if (!isReady()) {
            return toProtoArray(new ArrayList<LogRecord>());
        }
        return toProtoArray(dao.queryBuilder()
                .where(new WhereCondition.PropertyCondition(LogRecordDao.Properties.Id, "<?", id)).list());
    }

    @Override
    public final void markUploadFailed(long id) {
        if (isReady()) {
            LogRecord logRecord = loadRecord(id);
            if (logRecord != null) {
                // Only the first failure sets the timestamp; later ones keep it. The count starts
                // from 0 when NULL, so the first call stores 1 and the second 2.
                if (logRecord.getFirstUploadFailedTime() == null) {
                    logRecord.setFirstUploadFailedTime(System.currentTimeMillis());
                }
                int uploadFailedCount = Optional.fromNullable(logRecord.getUploadFailedCount()).or(0);
                logRecord.setUploadFailedCount(uploadFailedCount + 1);
                dao.update(logRecord);
            }
        }
    }

    @Override
    public final long getFirstUploadFailedTime(long id) {
        LogRecord logRecord = loadRecord(id);
        // A missing record and a record that never failed both give 0.
        return (Long) Optional.fromNullable(logRecord)
                .transform(FirstUploadFailedTimeFunction.INSTANCE)
                .or(0L);
    }

    @Override
    public final int getUploadFailedCount(long id) {
        LogRecord logRecord = loadRecord(id);
        return (Integer) Optional.fromNullable(logRecord)
                .transform(UploadFailedCountFunction.INSTANCE)
                .or(0);
    }

    @Override
    public final void delete(long id) {
        if (isReady()) {
            dao.deleteByKey(id);
        }
    }

    @Override
    public final void deleteByIds(LogEvent[] ids) {
        if (isReady()) {
            // Null entries are skipped and each remaining event's id is used as a row key; the
            // deletes run in one transaction.
            dao.deleteByKeyInTx(FluentIterable.from(ids)
                    .filter(Predicates.notNull())
                    .transform(ProtoIdFunction.INSTANCE));
        }
    }

    @Override
    public final void clear() {
        if (isReady()) {
            dao.deleteAll();
        }
    }

    private LogRecord loadRecord(long id) {
        LogRecord logRecord = null;
        if (isReady()) {
            // The id is the primary key, so at most one row matches; none gives null.
            logRecord = Iterables.getFirst(dao.queryBuilder()
                    .where(LogRecordDao.Properties.Id.eq(id))
                    .list(), null);
        }
        return logRecord;
    }

    /** Parses the stored content; a record that cannot be parsed is deleted. */
    final LogEvent toProto(final LogRecord logRecord) {
        LogEvent result = null;
        if (isReady() && logRecord != null) {
            try {
                result = MessageNano.mergeFrom(new LogEvent(), logRecord.getContent());
                // Copies the row id onto the message so callers can pass it back to
                // markUploadFailed, delete or deleteByIds.
                result.id = logRecord.getId();
            } catch (InvalidProtocolBufferNanoException e) {
                dao.delete(logRecord);
            }
        }
        return result;
    }

    private LogEvent[] toProtoArray(Iterable<LogRecord> logRecords) {
        // Records that toProto turns into null are left out, so the array can be shorter than the
        // input.
        return Iterables.toArray(
                FluentIterable.from(logRecords)
                        .transform(this::toProto)
                        .filter(Predicates.notNull())
                        .toList(),
                LogEvent.class);
    }

    private boolean isReady() {
        return dao != null;
    }
}
