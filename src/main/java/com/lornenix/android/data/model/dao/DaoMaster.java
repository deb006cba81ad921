/*
 * Manages the SQLite schema through greenDAO: it creates or drops the six entity tables together,
 * opens the database at SCHEMA_VERSION through OpenHelper, and registers each DAO class so that
 * sessions can build their configs from the shared map. The usual order is an OpenHelper subclass
 * opening the database, a DaoMaster over that database, then newSession for DAO access.
 */
package com.lornenix.android.data.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which subclasses
     * must supply because OpenHelper leaves it abstract.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // createAllTables, dropAllTables and the constructor list the same six DAOs; a new entity
        // must be added to all three.
        VideoEntityDao.createTable(db, ifNotExists);
        VideoHistoryEntityDao.createTable(db, ifNotExists);
        VideoInfoEntityDao.createTable(db, ifNotExists);
        TopicEntityDao.createTable(db, ifNotExists);
        VideoCategoryEntityDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        VideoEntityDao.dropTable(db, ifExists);
        VideoHistoryEntityDao.dropTable(db, ifExists);
        VideoInfoEntityDao.dropTable(db, ifExists);
        TopicEntityDao.dropTable(db, ifExists);
        VideoCategoryEntityDao.dropTable(db, ifExists);
        UserInfoEntityDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only when the database is first created.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VideoEntityDao.class);
        registerDaoClass(VideoHistoryEntityDao.class);
        registerDaoClass(VideoInfoEntityDao.class);
        registerDaoClass(TopicEntityDao.class);
        registerDaoClass(VideoCategoryEntityDao.class);
        registerDaoClass(UserInfoEntityDao.class);
    }

    public DaoSession newSession() {
        // Identity scope Session by default; the overload takes another IdentityScopeType, such as
        // None for no entity caching.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
