/*
 * Holds one DAO per entity for the life of a session. The constructor clones each DaoConfig from
 * the master's shared map and sets the identity scope on the clone, then builds each DAO on its
 * clone with this session and registers it under its entity class for the generic session methods.
 * The getters hand out these same instances.
 */
package com.lornenix.android.data.model.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoEntityDaoConfig;
    private final DaoConfig videoHistoryEntityDaoConfig;
    private final DaoConfig videoInfoEntityDaoConfig;
    private final DaoConfig topicEntityDaoConfig;
    private final DaoConfig videoCategoryEntityDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;

    private final VideoEntityDao videoEntityDao;
    private final VideoHistoryEntityDao videoHistoryEntityDao;
    private final VideoInfoEntityDao videoInfoEntityDao;
    private final TopicEntityDao topicEntityDao;
    private final VideoCategoryEntityDao videoCategoryEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;

    /**
     * daoConfigMap must hold all six DAO classes; for a missing one get returns null and clone
     * throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Scope is set on a clone, not on the shared config, so each session's scope and cache
        // stay its own and the master's map is left unchanged for later sessions.
        videoEntityDaoConfig = daoConfigMap.get(VideoEntityDao.class).clone();
        videoEntityDaoConfig.initIdentityScope(type);

        videoHistoryEntityDaoConfig = daoConfigMap.get(VideoHistoryEntityDao.class).clone();
        videoHistoryEntityDaoConfig.initIdentityScope(type);

        videoInfoEntityDaoConfig = daoConfigMap.get(VideoInfoEntityDao.class).clone();
        videoInfoEntityDaoConfig.initIdentityScope(type);

        topicEntityDaoConfig = daoConfigMap.get(TopicEntityDao.class).clone();
        topicEntityDaoConfig.initIdentityScope(type);

        videoCategoryEntityDaoConfig = daoConfigMap.get(VideoCategoryEntityDao.class).clone();
        videoCategoryEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        // Each DAO is built on its session-local config and given this session.
        videoEntityDao = new VideoEntityDao(videoEntityDaoConfig, this);
        videoHistoryEntityDao = new VideoHistoryEntityDao(videoHistoryEntityDaoConfig, this);
        videoInfoEntityDao = new VideoInfoEntityDao(videoInfoEntityDaoConfig, this);
        topicEntityDao = new TopicEntityDao(topicEntityDaoConfig, this);
        videoCategoryEntityDao = new VideoCategoryEntityDao(videoCategoryEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);

        // Maps entity class to DAO, so the session's generic calls for, e.g., a TopicEntity go to
        // topicEntityDao.
        registerDao(VideoEntity.class, videoEntityDao);
        registerDao(VideoHistoryEntity.class, videoHistoryEntityDao);
        registerDao(VideoInfoEntity.class, videoInfoEntityDao);
        registerDao(TopicEntity.class, topicEntityDao);
        registerDao(VideoCategoryEntity.class, videoCategoryEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
    }

    /**
     * Returns the same instance on every call within this session.
     */
    public VideoEntityDao getVideoEntityDao() {
        return videoEntityDao;
    }

    public VideoHistoryEntityDao getVideoHistoryEntityDao() {
        return videoHistoryEntityDao;
    }

    public VideoInfoEntityDao getVideoInfoEntityDao() {
        return videoInfoEntityDao;
    }

    public TopicEntityDao getTopicEntityDao() {
        return topicEntityDao;
    }

    public VideoCategoryEntityDao getVideoCategoryEntityDao() {
        return videoCategoryEntityDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

}
