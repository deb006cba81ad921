/*
 * Caches app data in a local greenDAO SQLite database through one static session shared by all
 * methods. init must run first: every other public method throws through checkInitialized while
 * the session is null, except findUserInfo given an empty id. Topics, categories and per-category
 * videos are list caches whose save methods remove the old rows before inserting the new ones.
 * Video info, play history and followed users are stored per logged-in user, keyed by the uid from
 * UserModel.getSavedUid, so each account reads only its own rows. The nested open helper rebuilds
 * the schema on upgrade.
 */
package com.lornenix.android.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lornenix.android.data.model.TopicModel;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.data.model.VideoCategoryModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.model.dao.DaoMaster;
import com.lornenix.android.data.model.dao.DaoSession;
import com.lornenix.android.data.model.dao.TopicEntity;
import com.lornenix.android.data.model.dao.UserInfoEntity;
import com.lornenix.android.data.model.dao.UserInfoEntityDao;
import com.lornenix.android.data.model.dao.VideoCategoryEntity;
import com.lornenix.android.data.model.dao.VideoCategoryEntityDao;
import com.lornenix.android.data.model.dao.VideoEntity;
import com.lornenix.android.data.model.dao.VideoEntityDao;
import com.lornenix.android.data.model.dao.VideoHistoryEntity;
import com.lornenix.android.data.model.dao.VideoHistoryEntityDao;
import com.lornenix.android.data.model.dao.VideoInfoEntity;
import com.lornenix.android.data.model.dao.VideoInfoEntityDao;

import java.util.List;

public class EntityDataManager {
    /**
     * Set by init and read by every other method; stays null until init runs.
     */
    public static DaoSession daoSession;

    public static void init(Context context) {

        // The file is named after the app package, so package com.example.app gives
        // com.example.app.db.
        DaoMaster.OpenHelper helper = new ReleaseOpenHelp(context, context.getPackageName() + ".db", null);
        // Opening for writing makes SQLite create or upgrade the schema here during init, not on
        // the first query.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

    }

    /**
     * A RuntimeException here means init has not run in this process.
     */
    private static void checkInitialized() {
        if (daoSession == null) {
            throw new RuntimeException("you must initialize the dao before use this method");
        }
    }

    /**
     * A null list, or a null conversion result, leaves the stored topics untouched; otherwise all
     * stored topics are replaced by the given ones.
     */
    public static void saveTopics(List<TopicModel> topics) {
        checkInitialized();
        if (topics != null) {
            List<TopicEntity> topicEntities = TopicModel.toEntityList(topics);
            if (topicEntities != null) {

                // 老数据删除
                List<TopicEntity> topicDelete = queryTopics();
                if (topicDelete != null) {
                    daoSession.getTopicEntityDao().deleteInTx(topicDelete);
                }

                // 保存最新话题
                daoSession.getTopicEntityDao().insertOrReplaceInTx(topicEntities);
            }
        }
    }

    /**
     * Returns null only when the query result is null; otherwise every stored topic, converted
     * back to models.
     */
    public static List<TopicModel> loadTopics() {
        checkInitialized();
        List<TopicModel> topics = null;
        List<TopicEntity> entities = queryTopics();
        if (entities != null) {
            topics = TopicModel.fromEntityList(entities);
        }
        return topics;
    }

    /**
     * 查询话题
     */
    private static List<TopicEntity> queryTopics() {
        checkInitialized();
        return daoSession.getTopicEntityDao().queryBuilder().list();
    }

    /**
     * 缓存所有类别名称
     */
    public static void saveVideoCategories(List<VideoCategoryModel> categories) {
        checkInitialized();
        if (categories != null) {
            List<VideoCategoryEntity> entities = VideoCategoryModel.toEntityList(categories);
            // deleteAll empties the whole category table first, so categories missing from the new
            // list disappear.
            if (entities != null) {
                // 清除原来的缓存
                daoSession.getVideoCategoryEntityDao().deleteAll();
                // 添加新的缓存数据
                daoSession.getVideoCategoryEntityDao().insertOrReplaceInTx(entities);
            }
        }
    }

    /**
     * 查询所有的视频类别key
     */
    public static List<VideoCategoryModel> loadVideoCategories() {
        checkInitialized();
        // Sorted by categoryOrder ascending, so the stored order field, not insertion order,
        // decides the list order.
        List<VideoCategoryEntity> entities = daoSession.getVideoCategoryEntityDao().queryBuilder().orderAsc(VideoCategoryEntityDao.Properties.categoryOrder).list();
        return entities != null ? VideoCategoryModel.fromEntityList(entities) : null;
    }


    /**
     * 保存视频列表
     */
    public static void saveVideos(String categoryAlias, List<VideoModel> models) {
        checkInitialized();
        if (models != null) {
            List<VideoEntity> entities = VideoModel.toEntities(models);
            // Only rows whose alias equals categoryAlias are removed, so other categories keep
            // their cached videos.
            if (entities != null) {
                // 清除原来的缓存
                List<VideoEntity> old = queryVideos(categoryAlias);
                if (old != null) {
                    daoSession.getVideoEntityDao().deleteInTx(old);
                }
                //保存视频
                daoSession.getVideoEntityDao().insertOrReplaceInTx(entities);
            }
        }

    }

    /**
     * 根据类别别名查视频列表
     */
    public static List<VideoModel> loadVideos(String categoryAlias) {
        checkInitialized();
        List<VideoModel> models = null;
        List<VideoEntity> videoEntities = queryVideos(categoryAlias);
        if (videoEntities != null) {
            models = VideoModel.fromEntities(videoEntities);
        }
        return models;
    }

    /**
     * Shared by saveVideos and loadVideos, so both work on the same set of rows.
     */
    private static List<VideoEntity> queryVideos(String categoryAlias) {
        checkInitialized();
        return daoSession.getVideoEntityDao().queryBuilder().where(VideoEntityDao.Properties.categoryAliasProperty.eq(categoryAlias)).list();
    }

    /**
     * 缓存或者更新视频详情
     */
    public static void saveVideoInfo(String videoId, String videoUrl, String playerHeader) {
        // Rows are keyed by logged-in user and video, so each user keeps their own video URL
        // and player header. Nothing is written unless the saved uid is valid.
        checkInitialized();
        long userId = UserModel.getSavedUid();
        if (UserModel.isValidUid(userId)) {
            // Reusing the stored row keeps fields this method does not set, such as the liked flag
            // from saveVideoLiked.
            VideoInfoEntity entity = findVideoInfo(videoId, userId);
            if (entity == null) {
                entity = new VideoInfoEntity();
            }
            entity.setLoginUserId(userId);
            entity.setVideoId(videoId);
            entity.setPlayerHeader(playerHeader);
            entity.setVideoUrl(videoUrl);
            // The single entity goes through the bulk insert-or-replace, which runs in its own
            // transaction.
            daoSession.getVideoInfoEntityDao().insertOrReplaceInTx(new VideoInfoEntity[]{entity});
        }
    }

    /**
     * 收藏视频
     */
    public static void saveVideoLiked(String videoId, boolean liked) {
        // Uses the same per-user row as saveVideoInfo. Only liked changes; the cached video URL and
        // player header stay.
        checkInitialized();
        long userId = UserModel.getSavedUid();
        if (UserModel.isValidUid(userId)) {
            // Same lookup as saveVideoInfo; a new row gets only the ids and liked here, with URL
            // and header not set until saveVideoInfo writes them.
            VideoInfoEntity entity = findVideoInfo(videoId, userId);
            if (entity == null) {
                entity = new VideoInfoEntity();
            }
            entity.setLoginUserId(userId);
            entity.setVideoId(videoId);
            entity.setIsLiked(liked);
            daoSession.getVideoInfoEntityDao().insertOrReplaceInTx(new VideoInfoEntity[]{entity});
        }
    }

    /**
     * 视频详情
     */
    public static VideoInfoEntity findVideoInfo(String videoId, long loginUserId) {
        checkInitialized();
        // Both conditions must match; returns null when no row exists for this user and video.
        return daoSession.getVideoInfoEntityDao().queryBuilder()
                .where(VideoInfoEntityDao.Properties.loginUserId.eq(loginUserId)
                        ,VideoInfoEntityDao.Properties.videoId.eq(videoId)).unique();
    }


    /**
     * The entities must already carry the login user id and timestamp that loadVideoHistory
     * filters and sorts on. A null array writes nothing.
     */
    public static void saveVideoHistory(VideoHistoryEntity... entities) {
        checkInitialized();
        if (entities != null) {

            daoSession.getVideoHistoryEntityDao().insertOrReplaceInTx(entities);
        }
    }


    public static List<VideoHistoryEntity> loadVideoHistory() {
        checkInitialized();
        final long loginUserId = UserModel.getSavedUid();
        // Returns at most 120 rows, newest timestamp first; SQL applies the ordering before the
        // limit whatever order the builder calls appear in.
        return daoSession.getVideoHistoryEntityDao().queryBuilder()
                .where(VideoHistoryEntityDao.Properties.loginUserIdProperty.eq(loginUserId))
                .limit(120)
                .orderDesc(VideoHistoryEntityDao.Properties.timeStampProperty).list();
    }

    /**
     * 查询视频播放历史
     */
    public static VideoHistoryEntity findVideoHistory(long loginUserId, String videoId) {
        checkInitialized();
        // Uses the user id passed in, not the saved one; null when absent.
        return daoSession.getVideoHistoryEntityDao().queryBuilder()
                .where(VideoHistoryEntityDao.Properties.loginUserIdProperty.eq(loginUserId)
                        , VideoHistoryEntityDao.Properties.videoIdProperty.eq(videoId)).unique();
    }

    public static void saveUserFollowed(String userId, boolean followed) {
        checkInitialized();
        long loginUserId = UserModel.getSavedUid();
        if (UserModel.isValidUid(loginUserId)) {
            // findUserInfo scopes the lookup to the saved uid, the same id written below, so an
            // existing follow row for this user is reused.
            UserInfoEntity entity = findUserInfo(userId);
            if (entity == null) {
                entity = new UserInfoEntity();
            }
            entity.setLoginUserId(loginUserId);
            entity.setUserId(userId);
            entity.setIsFollowed(followed);
            daoSession.getUserInfoEntityDao().insertOrReplaceInTx(new UserInfoEntity[]{entity});
        }
    }

    /**
     * Returns null for a null or empty userId or an invalid saved uid; the empty-id case returns
     * before checkInitialized, so it does not throw even before init.
     */
    public static UserInfoEntity findUserInfo(String userId) {
        UserInfoEntity entity = null;
        if (!TextUtils.isEmpty(userId)) {
            checkInitialized();
            long loginUserId = UserModel.getSavedUid();
            if (UserModel.isValidUid(loginUserId)) {
                entity = daoSession.getUserInfoEntityDao().queryBuilder()
                        .where(UserInfoEntityDao.Properties.loginUserId.eq(loginUserId)
                                , UserInfoEntityDao.Properties.userId.eq(userId)).unique();

            }
        }
        return entity;
    }


    /**
     * Open helper whose upgrade path discards data instead of migrating it.
     */
    public static class ReleaseOpenHelp extends DaoMaster.OpenHelper {

        public ReleaseOpenHelp(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any schema upgrade drops every table and recreates them empty, losing all cached
            // topics, videos, history and follow flags.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
