/*
 * Maps VideoInfoEntity objects to rows of the VIDEO_INFO_ENTITY table for greenDAO, keyed by an
 * auto-incremented Long id. Properties fixes each field's column ordinal. createTable lays the
 * columns out in that same order, bindValues writes them to statement slots one above the ordinal,
 * and both readEntity overloads read them at offset plus the ordinal, so the four must stay
 * aligned. Booleans are stored as INTEGER 1 or 0, and a null field stays SQL NULL in both
 * directions.
 */
package com.lornenix.android.data.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class VideoInfoEntityDao extends AbstractDao<VideoInfoEntity, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so a rename must change all three
     * places.
     */
    public static final String TABLENAME = "VIDEO_INFO_ENTITY";

    /**
     * Properties of entity VideoInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position within this entity's block of a cursor row; readKey
         * and readEntity assume id sits at ordinal 0. Only id is flagged as primary key, and it
         * maps to the "_id" column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property loginUserId = new Property(1, Long.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property videoId = new Property(2, String.class, "videoId", false, "VIDEO_ID");
        public final static Property videoUrl = new Property(3, String.class, "videoUrl", false, "VIDEO_URL");
        /**
         * Held in an INTEGER column as 1 for true and 0 for false, as written by bindValues.
         */
        public final static Property isLiked = new Property(4, Boolean.class, "isLiked", false, "IS_LIKED");
        public final static Property isCollected = new Property(5, Boolean.class, "isCollected", false, "IS_COLLECTED");
        public final static Property playerHeader = new Property(6, String.class, "playerHeader", false, "PLAYER_HEADER");
    }


    /**
     * Passes the configuration and owning session straight to AbstractDao; this class adds no
     * fields of its own.
     */
    public VideoInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_USER_ID\" INTEGER," + // 1: loginUserId
                "\"VIDEO_ID\" TEXT," + // 2: videoId
                "\"VIDEO_URL\" TEXT," + // 3: videoUrl
                "\"IS_LIKED\" INTEGER," + // 4: isLiked
                "\"IS_COLLECTED\" INTEGER," + // 5: isCollected
                "\"PLAYER_HEADER\" TEXT);"); // 6: playerHeader
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, VideoInfoEntity entity) {
        // Needed because null fields are skipped below; without it a reused statement would keep
        // the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Slot 1 holds id at ordinal 0. A null id leaves the slot NULL, which lets the
            // AUTOINCREMENT column assign a fresh id on insert.
            stmt.bindLong(1, id);
        }

        Long loginUserId = entity.getLoginUserId();
        if (loginUserId != null) {
            stmt.bindLong(2, loginUserId);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(4, videoUrl);
        }

        Boolean isLiked = entity.getIsLiked();
        if (isLiked != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(5, isLiked ? 1L : 0L);
        }

        Boolean isCollected = entity.getIsCollected();
        if (isCollected != null) {
            stmt.bindLong(6, isCollected ? 1L : 0L);
        }

        String playerHeader = entity.getPlayerHeader();
        if (playerHeader != null) {
            stmt.bindString(7, playerHeader);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset alone locates it; a NULL
        // _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VideoInfoEntity readEntity(Cursor cursor, int offset) {
        // offset lets the entity be read from a cursor whose columns for it start part way along,
        // e.g. with offset 3 videoId comes from column 5. Boolean columns map through
        // getShort(...) != 0, so 1 becomes true and 0 false, while a NULL column gives null rather
        // than false.
        VideoInfoEntity entity = new VideoInfoEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // loginUserId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoUrl
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isLiked
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isCollected
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // playerHeader
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VideoInfoEntity entity, int offset) {
        // Fills an existing instance in place using the same column layout as the other
        // readEntity; every setter runs, so a NULL column overwrites any earlier value with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsLiked(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsCollected(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPlayerHeader(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(VideoInfoEntity entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's rowId equals the new id, so the entity
        // picks up its generated key here.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(VideoInfoEntity entity) {
        // A null entity yields a null key instead of an exception.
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
        // Returning true reports to AbstractDao that entities of this type count as updateable.
        return true;
    }

}
