/*
 * Maps TopicEntity objects to and from rows of the TOPIC_ENTITY SQLite table for greenDAO's
 * AbstractDao, which drives inserts, updates and loads through the overrides below. Properties
 * fixes each field's column ordinal. createTable lays the columns out in that same order.
 * bindValues writes each field to statement slot ordinal plus one, and both readEntity forms read
 * cursor column offset plus ordinal. The key is the nullable Long id in column _id, and after an
 * insert the base class hands the new row id back through updateKeyAfterInsert. Adding or moving a
 * column means changing all four places together.
 */
package com.lornenix.android.data.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TOPIC_ENTITY.
 */
public class TopicEntityDao extends AbstractDao<TopicEntity, Long> {

    /**
     * Must match the quoted table name used in createTable, dropTable and any raw query against
     * this table.
     */
    public static final String TABLENAME = "TOPIC_ENTITY";

    /**
     * Properties of entity TopicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads it at offset plus this
         * number, and bindValues binds it at this number plus one. The true in the fourth argument
         * marks id as the primary key, stored in _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property authorName = new Property(1, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property authorId = new Property(2, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property authorDigest = new Property(3, String.class, "authorDigest", false, "AUTHOR_DIGEST");
        public final static Property authorAvatar = new Property(4, String.class, "authorAvatar", false, "AUTHOR_AVATAR");
        /**
         * videoCount, timestamp, updateTime and viewCount are primitive longs, so they can never
         * be null, and createTable declares their columns NOT NULL to match.
         */
        public final static Property videoCount = new Property(5, long.class, "videoCount", false, "VIDEO_COUNT");
        public final static Property title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property coverUrl = new Property(8, String.class, "coverUrl", false, "COVER_URL");
        public final static Property updateTime = new Property(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property viewCount = new Property(10, long.class, "viewCount", false, "VIEW_COUNT");
        public final static Property topicId = new Property(11, String.class, "topicId", false, "TOPIC_ID");
        public final static Property digest = new Property(12, String.class, "digest", false, "DIGEST");
        public final static Property description = new Property(13, String.class, "description", false, "DESCRIPTION");
        public final static Property topVideosJson = new Property(14, String.class, "topVideosJson", false, "TOP_VIDEOS_JSON");
        public final static Property shareUrl = new Property(15, String.class, "shareUrl", false, "SHARE_URL");
    }


    /**
     * The config carries the table and column metadata the base class uses to build its
     * statements; the session is handed to the base class unchanged.
     */
    public TopicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing row ids and never reuse the id of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"TOPIC_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AUTHOR_NAME\" TEXT," + // 1: authorName
                "\"AUTHOR_ID\" TEXT," + // 2: authorId
                "\"AUTHOR_DIGEST\" TEXT," + // 3: authorDigest
                "\"AUTHOR_AVATAR\" TEXT," + // 4: authorAvatar
                "\"VIDEO_COUNT\" INTEGER NOT NULL," + // 5: videoCount
                "\"TITLE\" TEXT," + // 6: title
                "\"TIMESTAMP\" INTEGER NOT NULL," + // 7: timestamp
                "\"COVER_URL\" TEXT," + // 8: coverUrl
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 9: updateTime
                "\"VIEW_COUNT\" INTEGER NOT NULL," + // 10: viewCount
                "\"TOPIC_ID\" TEXT," + // 11: topicId
                "\"DIGEST\" TEXT," + // 12: digest
                "\"DESCRIPTION\" TEXT," + // 13: description
                "\"TOP_VIDEOS_JSON\" TEXT," + // 14: topVideosJson
                "\"SHARE_URL\" TEXT);"); // 15: shareUrl
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, TopicEntity entity) {
        // A null field skips its bind call, so clearing first is what turns each skipped slot into
        // NULL rather than a value left by an earlier call on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(2, authorName);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(3, authorId);
        }

        String authorDigest = entity.getAuthorDigest();
        if (authorDigest != null) {
            stmt.bindString(4, authorDigest);
        }

        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(5, authorAvatar);
        }

        // Primitive fields are always bound, so a value of 0 is stored as 0, never as NULL.
        stmt.bindLong(6, entity.getVideoCount());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        stmt.bindLong(8, entity.getTimestamp());

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(9, coverUrl);
        }

        stmt.bindLong(10, entity.getUpdateTime());

        stmt.bindLong(11, entity.getViewCount());

        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(12, topicId);
        }

        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(13, digest);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }

        String topVideosJson = entity.getTopVideosJson();
        if (topVideosJson != null) {
            stmt.bindString(15, topVideosJson);
        }

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(16, shareUrl);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset plus 0 is read; offset is non-zero when this entity's columns follow
        // other columns in a joined result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TopicEntity readEntity(Cursor cursor, int offset) {
        // The argument order must match TopicEntity's constructor parameter order. Text columns
        // that are NULL become null, while the four long columns are read directly because their
        // columns are NOT NULL.
        TopicEntity entity = new TopicEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // authorName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authorId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorDigest
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorAvatar
                cursor.getLong(offset + 5), // videoCount
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
                cursor.getLong(offset + 7), // timestamp
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverUrl
                cursor.getLong(offset + 9), // updateTime
                cursor.getLong(offset + 10), // viewCount
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // topicId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // digest
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // description
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // topVideosJson
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // shareUrl
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TopicEntity entity, int offset) {
        // Overwrites every field of an existing instance from the same column positions, so a
        // refreshed entity loses any unsaved changes.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthorId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorDigest(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoCount(cursor.getLong(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
        entity.setCoverUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setViewCount(cursor.getLong(offset + 10));
        entity.setTopicId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDigest(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTopVideosJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShareUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(TopicEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Copying it into the entity lets later updates
        // and deletes find the row; for example, the first entity inserted into a new table gets
        // id 1.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TopicEntity entity) {
        // A null entity yields a null key instead of throwing.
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
        // Returning true tells the base class that instances of this type may be written back with
        // update.
        return true;
    }

}
