/*
 * Maps VideoEntity objects to and from the VIDEO_ENTITY SQLite table for greenDAO's AbstractDao,
 * which runs the statements and queries and calls the overrides here. Writes go through
 * bindValues, which copies each non-null field into a prepared statement; reads go through readKey
 * and the two readEntity methods, which turn one cursor row back into an entity. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, and getKey hands that id back to
 * AbstractDao for later updates and deletes. The 24 columns must appear in one order in four
 * places: the Properties ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets.
 */
package com.lornenix.android.data.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table VIDEO_ENTITY.
 */
public class VideoEntityDao extends AbstractDao<VideoEntity, Long> {

    /**
     * Matches the literal table name used in createTable and dropTable; renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "VIDEO_ENTITY";

    /**
     * Properties of entity VideoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name;
         * only idProperty passes true for the key flag. The ordinal equals the column's position
         * in CREATE TABLE and its cursor position after readEntity's offset, and is one less than
         * its bind index; for example cpProperty has ordinal 23, cursor column offset + 23 and
         * bind index 24.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property videoIdProperty = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property categoryAliasProperty = new Property(2, String.class, "categoryAlias", false, "CATEGORY_ALIAS");
        public final static Property upTimesProperty = new Property(3, Integer.class, "upTimes", false, "UP_TIMES");
        /**
         * DESC is also an SQL keyword; the CREATE TABLE text wraps it in double quotes, which is
         * what lets SQLite accept it as a column name.
         */
        public final static Property descProperty = new Property(4, String.class, "desc", false, "DESC");
        public final static Property vvProperty = new Property(5, Integer.class, "vv", false, "VV");
        public final static Property timeStampProperty = new Property(6, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property titleProperty = new Property(7, String.class, "title", false, "TITLE");
        public final static Property durationProperty = new Property(8, Integer.class, "duration", false, "DURATION");
        public final static Property smallPicProperty = new Property(9, String.class, "smallPic", false, "SMALL_PIC");
        public final static Property largePicProperty = new Property(10, String.class, "largePic", false, "LARGE_PIC");
        public final static Property subTitleProperty = new Property(11, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property userAvatarProperty = new Property(12, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property userIdProperty = new Property(13, String.class, "userId", false, "USER_ID");
        public final static Property userDigestProperty = new Property(14, String.class, "userDigest", false, "USER_DIGEST");
        public final static Property userNameProperty = new Property(15, String.class, "userName", false, "USER_NAME");
        public final static Property videoNumProperty = new Property(16, Long.class, "videoNum", false, "VIDEO_NUM");
        public final static Property topFollowersProperty = new Property(17, String.class, "topFollowers", false, "TOP_FOLLOWERS");
        public final static Property followNumProperty = new Property(18, Long.class, "followNum", false, "FOLLOW_NUM");
        public final static Property videoUrlProperty = new Property(19, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property tagsProperty = new Property(20, String.class, "tags", false, "TAGS");
        public final static Property durationLabelProperty = new Property(21, String.class, "durationLabel", false, "DURATION_LABEL");
        public final static Property shareUrlProperty = new Property(22, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property cpProperty = new Property(23, String.class, "cp", false, "CP");
    };


    /**
     * All statement handling is left to AbstractDao with the given config and session.
     */
    public VideoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes execSQL throw;
        // with true the call does nothing on an existing table, so it never adds columns that an
        // older table lacks.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing row ids when the
        // bound id is NULL and does not hand out ids of deleted rows again; VIDEO_ID UNIQUE makes
        // a second insert with the same videoId fail with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT UNIQUE ," + // 1: videoId
                "\"CATEGORY_ALIAS\" TEXT," + // 2: categoryAlias
                "\"UP_TIMES\" INTEGER," + // 3: upTimes
                "\"DESC\" TEXT," + // 4: desc
                "\"VV\" INTEGER," + // 5: vv
                "\"TIME_STAMP\" INTEGER," + // 6: timeStamp
                "\"TITLE\" TEXT," + // 7: title
                "\"DURATION\" INTEGER," + // 8: duration
                "\"SMALL_PIC\" TEXT," + // 9: smallPic
                "\"LARGE_PIC\" TEXT," + // 10: largePic
                "\"SUB_TITLE\" TEXT," + // 11: subTitle
                "\"USER_AVATAR\" TEXT," + // 12: userAvatar
                "\"USER_ID\" TEXT," + // 13: userId
                "\"USER_DIGEST\" TEXT," + // 14: userDigest
                "\"USER_NAME\" TEXT," + // 15: userName
                "\"VIDEO_NUM\" INTEGER," + // 16: videoNum
                "\"TOP_FOLLOWERS\" TEXT," + // 17: topFollowers
                "\"FOLLOW_NUM\" INTEGER," + // 18: followNum
                "\"VIDEO_URL\" TEXT," + // 19: videoUrl
                "\"TAGS\" TEXT," + // 20: tags
                "\"DURATION_LABEL\" TEXT," + // 21: durationLabel
                "\"SHARE_URL\" TEXT," + // 22: shareUrl
                "\"CP\" TEXT);"); // 23: cp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw; with it the
        // call has no effect.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VideoEntity entity) {
        // AbstractDao reuses prepared statements, so bindings from the previous entity would
        // otherwise remain; clearing first makes every null field skipped below bind as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite choose the row id on insert; a set
        // id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String categoryAlias = entity.getCategoryAlias();
        if (categoryAlias != null) {
            stmt.bindString(3, categoryAlias);
        }
 
        Integer upTimes = entity.getUpTimes();
        if (upTimes != null) {
            // Integer values are widened to long for bindLong and land in the same INTEGER column
            // type as the Long fields.
            stmt.bindLong(4, upTimes);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }
 
        Integer vv = entity.getVv();
        if (vv != null) {
            stmt.bindLong(6, vv);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(7, timeStamp);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(9, duration);
        }
 
        String smallPic = entity.getSmallPic();
        if (smallPic != null) {
            stmt.bindString(10, smallPic);
        }
 
        String largePic = entity.getLargePic();
        if (largePic != null) {
            stmt.bindString(11, largePic);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(12, subTitle);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(13, userAvatar);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
 
        String userDigest = entity.getUserDigest();
        if (userDigest != null) {
            stmt.bindString(15, userDigest);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
 
        Long videoNum = entity.getVideoNum();
        if (videoNum != null) {
            stmt.bindLong(17, videoNum);
        }
 
        String topFollowers = entity.getTopFollowers();
        if (topFollowers != null) {
            stmt.bindString(18, topFollowers);
        }
 
        Long followNum = entity.getFollowNum();
        if (followNum != null) {
            stmt.bindLong(19, followNum);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(20, videoUrl);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(21, tags);
        }
 
        String durationLabel = entity.getDurationLabel();
        if (durationLabel != null) {
            stmt.bindString(22, durationLabel);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(23, shareUrl);
        }
 
        String cp = entity.getCp();
        if (cp != null) {
            // Bind indexes are 1-based, so the last field, cp, with ordinal 23, goes to parameter
            // 24.
            stmt.bindString(24, cp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column holding _id; a NULL there gives a null key instead of a
        // number read by getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getInt and getLong return primitives
        // and cannot express NULL. The arguments must follow the VideoEntity constructor order
        // column by column; for example, with offset 0 and a NULL VV column, vv ends up null, not
        // 0.
        VideoEntity entity = new VideoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryAlias
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // upTimes
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // vv
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // timeStamp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // duration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // smallPic
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // largePic
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subTitle
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userAvatar
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userDigest
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userName
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // videoNum
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // topFollowers
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // followNum
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // videoUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tags
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // durationLabel
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // shareUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // cp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoEntity entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null where its column
        // is NULL, so no value from before the call survives; it reads the same offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // upTimes, vv and duration are read with getInt to match their Integer fields; the other
        // numeric fields use getLong.
        entity.setUpTimes(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVv(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTimeStamp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSmallPic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLargePic(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserAvatar(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserDigest(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVideoNum(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setTopFollowers(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFollowNum(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setVideoUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTags(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDurationLabel(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setShareUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCp(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VideoEntity entity, long rowId) {
        // Called after an insert with the row id SQLite produced; storing it in the entity makes
        // later getKey calls, and so updates and deletes by key, refer to the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoEntity entity) {
        // A null entity yields a null key rather than throwing, and an unsaved entity also yields
        // null because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored VideoEntity instances may be updated in
        // place.
        return true;
    }

}
