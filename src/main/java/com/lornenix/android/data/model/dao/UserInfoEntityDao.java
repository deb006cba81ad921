/*
 * Maps UserInfoEntity objects to and from the USER_INFO_ENTITY table for greenDAO's AbstractDao.
 * The column order in Properties, createTable, bindValues and readEntity must agree: ordinal n is
 * bound at slot n plus one and read at offset plus n. Every field is nullable, so each one is
 * bound only when non-null and read back as null from a NULL column. The follow flag has no
 * boolean column type in SQLite, so it is stored as an INTEGER 1 or 0.
 */
package com.lornenix.android.data.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_INFO_ENTITY.
 */
public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, Long> {

    public static final String TABLENAME = "USER_INFO_ENTITY";

    /**
     * Properties of entity UserInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boxed Long with no NOT NULL on its column, so an unknown login user is stored as NULL.
         */
        public final static Property loginUserId = new Property(1, Long.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property userId = new Property(2, String.class, "userId", false, "USER_ID");
        /**
         * A Boolean property held in an INTEGER column; bindValues and readEntity convert between
         * the two.
         */
        public final static Property isFollowed = new Property(3, Boolean.class, "isFollowed", false, "IS_FOLLOWED");
    }


    public UserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained; all other columns accept NULL, which matches the boxed field
        // types.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_USER_ID\" INTEGER," + // 1: loginUserId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"IS_FOLLOWED\" INTEGER);"); // 3: isFollowed
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        // Clearing first makes every slot skipped below NULL instead of keeping an earlier
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long loginUserId = entity.getLoginUserId();
        if (loginUserId != null) {
            stmt.bindLong(2, loginUserId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        Boolean isFollowed = entity.getIsFollowed();
        if (isFollowed != null) {
            // true is stored as 1 and false as 0; null is left unbound and so stored as NULL.
            stmt.bindLong(4, isFollowed ? 1L : 0L);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        // Any non-zero stored value reads back as true: 1 gives true, 0 gives false, and NULL
        // gives null.
        UserInfoEntity entity = new UserInfoEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // loginUserId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isFollowed
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same conversion as the constructor form, applied to an existing instance.
        entity.setIsFollowed(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        // Stores SQLite's new row id on the entity, so later updates and deletes address the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UserInfoEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
