/*
 * Maps VideoCategoryEntity objects to and from the VIDEO_CATEGORY_ENTITY table for greenDAO's
 * AbstractDao. The column positions in Properties, createTable, bindValues and readEntity must
 * agree: ordinal n is bound at slot n plus one and read at offset plus n. The entity's order field
 * travels through the CATEGORY_ORDER column, which is always bound and read without a null check.
 * The text columns and the key are bound only when non-null.
 */
package com.lornenix.android.data.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table VIDEO_CATEGORY_ENTITY.
 */
public class VideoCategoryEntityDao extends AbstractDao<VideoCategoryEntity, Long> {

    public static final String TABLENAME = "VIDEO_CATEGORY_ENTITY";

    /**
     * Properties of entity VideoCategoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property alias = new Property(1, String.class, "alias", false, "ALIAS");
        /**
         * The entity's order field is written to and read from this CATEGORY_ORDER column through
         * getOrder and setOrder.
         */
        public final static Property categoryOrder = new Property(2, int.class, "categoryOrder", false, "CATEGORY_ORDER");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
    }


    public VideoCategoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT. An id bound in bindValues is stored as
        // given, and a null id lets SQLite pick one, which may reuse the id of a deleted highest
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_CATEGORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ALIAS\" TEXT," + // 1: alias
                "\"CATEGORY_ORDER\" INTEGER NOT NULL," + // 2: order
                "\"NAME\" TEXT);"); // 3: name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_CATEGORY_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, VideoCategoryEntity entity) {
        // Clearing first makes the skipped alias and name slots NULL rather than leftovers from an
        // earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }

        // The int is always bound, so a category with order 0 stores 0, satisfying the NOT NULL
        // column.
        stmt.bindLong(3, entity.getOrder());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VideoCategoryEntity readEntity(Cursor cursor, int offset) {
        // The argument order must match VideoCategoryEntity's constructor: id, alias, order, name.
        VideoCategoryEntity entity = new VideoCategoryEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alias
                cursor.getInt(offset + 2), // order
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VideoCategoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlias(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getInt is used without a null check because the column is NOT NULL.
        entity.setOrder(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(VideoCategoryEntity entity, long rowId) {
        // Writes SQLite's new row id back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(VideoCategoryEntity entity) {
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
