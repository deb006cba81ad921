/*
 * Maps VideoHistoryEntity objects to and from the VIDEO_HISTORY_ENTITY table through greenDAO's
 * AbstractDao, in the same way as VideoEntityDao but over eight columns. bindValues writes
 * non-null fields into a prepared statement, readKey and the two readEntity methods rebuild
 * entities from a cursor row, and updateKeyAfterInsert copies the new row id into the entity.
 * Column order must agree across the Properties ordinals, CREATE TABLE, bind indexes (ordinal + 1)
 * and cursor positions (offset + ordinal).
 */
package com.lornenix.android.data.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table VIDEO_HISTORY_ENTITY.
 */
public class VideoHistoryEntityDao extends AbstractDao<VideoHistoryEntity, Long> {

    public static final String TABLENAME = "VIDEO_HISTORY_ENTITY";

    /**
     * Properties of entity VideoHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * Only idProperty is the primary key; LOGIN_USER_ID is a plain INTEGER column with no
         * constraint, so rows with any user id, or a null one, are accepted.
         */
        public final static Property loginUserIdProperty = new Property(1, Long.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property videoIdProperty = new Property(2, String.class, "videoId", false, "VIDEO_ID");
        public final static Property titleProperty = new Property(3, String.class, "title", false, "TITLE");
        public final static Property userNameProperty = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property smallPicProperty = new Property(5, String.class, "smallPic", false, "SMALL_PIC");
        public final static Property durationProperty = new Property(6, Integer.class, "duration", false, "DURATION");
        public final static Property timeStampProperty = new Property(7, Long.class, "timeStamp", false, "TIME_STAMP");
    };


    public VideoHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIDEO_ID has no UNIQUE constraint here, so inserting the same video twice creates two
        // rows with different _id values; with ifNotExists false an existing table makes execSQL
        // throw.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_HISTORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_USER_ID\" INTEGER," + // 1: loginUserId
                "\"VIDEO_ID\" TEXT," + // 2: videoId
                "\"TITLE\" TEXT," + // 3: title
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"SMALL_PIC\" TEXT," + // 5: smallPic
                "\"DURATION\" INTEGER," + // 6: duration
                "\"TIME_STAMP\" INTEGER);"); // 7: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VideoHistoryEntity entity) {
        // Clearing first means each null field skipped below binds as SQL NULL instead of keeping
        // a value from the previously bound entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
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
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String smallPic = entity.getSmallPic();
        if (smallPic != null) {
            stmt.bindString(6, smallPic);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(7, duration);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            // timeStamp has ordinal 7 and so bind index 8, the last of this table's column
            // parameters.
            stmt.bindLong(8, timeStamp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than a number when the _id column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoHistoryEntity readEntity(Cursor cursor, int offset) {
        // Argument order must match the VideoHistoryEntity constructor; for example, with offset
        // 0, cursor column 6 is read with getInt into duration and column 7 with getLong into
        // timeStamp.
        VideoHistoryEntity entity = new VideoHistoryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // loginUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // smallPic
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // duration
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // timeStamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoHistoryEntity entity, int offset) {
        // Overwrites all eight fields, setting to null those whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSmallPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTimeStamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VideoHistoryEntity entity, long rowId) {
        // Stores the SQLite row id from the insert so getKey returns it for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoHistoryEntity entity) {
        // A null entity and an unsaved entity both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows AbstractDao to update stored history entities in place.
        return true;
    }

}
