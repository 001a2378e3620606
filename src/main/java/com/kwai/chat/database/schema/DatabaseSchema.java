package com.kwai.chat.database.schema;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.database.definition.TableDef;
import com.kwai.chat.tracer.TracerRegistry;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Each class represents a DatabaseHelper for an independent database instance.
 */
public abstract class DatabaseSchema {

    /**
     * Definitions of the tables managed in this database.
     */
    final ArrayList<TableDef> tables = new ArrayList<>();

    /**
     * Non-fair lock. lockRead and lockWrite keep each thread at no more than one hold of either
     * lock.
     */
    protected final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);

    public abstract String getName();

    /**
     * Database version.
     */
    public abstract int getVersion();

    /**
     * Adds a table definition unless it is already present.
     *
     * @param table
     */
    public final void addTable(TableDef table) {
        // Duplicates are detected through TableDef.equals, which compares table names only, so a
        // second definition with the same name is ignored.
        if (table != null && !tables.contains(table)) {
            tables.add(table);
        }
    }

    /**
     * Returns the first registered table, or null if there is none.
     */
    public final TableDef getTableInfo() {
        // The first table added is the primary one that getColumnIndex resolves against.
        return tables.isEmpty() ? null : tables.get(0);
    }

    /**
     *Get the sequence number corresponding to the table field
     *
     * @param field table field name
     * @return serial number starting from 0
     */
    public final int getColumnIndex(String field) {
        // Returns -1 when no table is registered.
        return getTableInfo() != null ? getTableInfo().getColumnIndex(field) : -1;
    }

    /**
     * Called when the database version is rolled back.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The default downgrade only performs the level check and leaves the database unchanged.
        TracerRegistry.isErrorEnabled("log_control_mydao");
    }

    /**
     * Called when the database needs to be upgraded.
     */
    public abstract void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion);

    /**
     * Unlocking a read lock the thread does not hold throws IllegalMonitorStateException, which is
     * swallowed, so this is a no-op in that case.
     */
    public final void unlockRead() {
        try {
            this.lock.readLock().unlock();
        } catch (Exception e) {
        }
    }

    public final void lockRead() {
        try {
            // Dropping any existing hold first keeps the read hold count at one, so a single
            // unlockRead always fully releases.
            unlockRead();
            this.lock.readLock().lock();
        } catch (Exception e) {
        }
    }

    public final void unlockWrite() {
        try {
            if (this.lock.isWriteLockedByCurrentThread()) {
                this.lock.writeLock().unlock();
            }
        } catch (Exception e) {
        }
    }

    public final void lockWrite() {
        try {
            // A read hold must be released before taking the write lock, because
            // ReentrantReadWriteLock cannot upgrade a read lock and would wait on itself forever.
            unlockRead();
            // The write lock is taken only when not already held, so one unlockWrite releases it.
            if (!this.lock.isWriteLockedByCurrentThread()) {
                this.lock.writeLock().lock();
            }
        } catch (Exception e) {
        }
    }
}
