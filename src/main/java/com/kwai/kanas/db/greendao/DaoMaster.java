/*
 * Sets up the greenDAO schema for the log database: it registers LogRecordDao, creates or drops
 * its table, and hands out DaoSession objects built from the shared DAO configuration. OpenHelper
 * creates the table on first open, while DevOpenHelper drops and recreates it when the stored
 * schema version is older than SCHEMA_VERSION. A caller opens a database through a helper, wraps
 * it in a DaoMaster, then asks it for a session.
 */
package com.kwai.kanas.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Passed to every open helper, which compares it with the version stored in the database file
	 * to decide whether to call onCreate, onUpgrade or onDowngrade.
	 */
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(Database db, boolean ifNotExists) {
		LogRecordDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(Database db, boolean ifExists) {
		LogRecordDao.dropTable(db, ifExists);
	}

	/** WARNING: Drops all table on Upgrade! Use only during development. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name) {
			super(context, name);
		}

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			new StringBuilder("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
			// Passing true keeps the drop from failing when the table is absent, so onCreate can
			// always rebuild it.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public static DaoSession newDevSession(Context context, String name) {
		Database db = new DevOpenHelper(context, name).getWritableDb();
		DaoMaster daoMaster = new DaoMaster(db);
		return daoMaster.newSession();
	}

	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	public DaoMaster(Database db) {
		super(db, SCHEMA_VERSION);
		// Registering builds the DaoConfig entry in daoConfigMap that each new DaoSession clones.
		registerDaoClass(LogRecordDao.class);
	}

	@Override
	public DaoSession newSession() {
		// Session scope caches loaded entities by key for the life of the returned session.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	public abstract static class OpenHelper extends DatabaseOpenHelper {
		public OpenHelper(Context context, String name) {
			super(context, name, SCHEMA_VERSION);
		}

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(Database db) {
			createAllTables(db, false);
		}
	}

}
