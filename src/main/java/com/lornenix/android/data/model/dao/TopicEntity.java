/*
 * Mutable row object for a topic: one field per column, a full-argument constructor and a
 * no-argument one. The object fields, the Long id and the Strings, may be null, while the
 * primitive long fields read as 0 until set. No method here checks or converts a value; every
 * setter stores what it is given.
 */
package com.lornenix.android.data.model.dao;

/**
 * Entity mapped to table TOPIC_ENTITY.
 */
public class TopicEntity {

    /**
     * Boxed Long, so unlike the long fields it can be null, e.g. before a row has been given an
     * id.
     */
    private Long id;
    private String authorName;
    private String authorId;
    private String authorDigest;
    private String authorAvatar;
    /**
     * Primitive, so a count never set reads as 0, not null.
     */
    private long videoCount;
    private String title;
    private long timestamp;
    private String coverUrl;
    private long updateTime;
    private long viewCount;
    private String topicId;
    private String digest;
    private String description;
    /**
     * Held as one string; nothing in this class parses or checks it.
     */
    private String topVideosJson;
    private String shareUrl;

    public TopicEntity() {
    }

    /**
     * Arguments follow the field order. The many adjacent String and long parameters compile in
     * any mix-up, so callers must keep that order: e.g. swapping authorName and authorId goes
     * unnoticed.
     */
    public TopicEntity(Long id, String authorName, String authorId, String authorDigest, String authorAvatar, long videoCount, String title, long timestamp, String coverUrl, long updateTime, long viewCount, String topicId, String digest, String description, String topVideosJson, String shareUrl) {
        this.id = id;
        this.authorName = authorName;
        this.authorId = authorId;
        this.authorDigest = authorDigest;
        this.authorAvatar = authorAvatar;
        this.videoCount = videoCount;
        this.title = title;
        this.timestamp = timestamp;
        this.coverUrl = coverUrl;
        this.updateTime = updateTime;
        this.viewCount = viewCount;
        this.topicId = topicId;
        this.digest = digest;
        this.description = description;
        this.topVideosJson = topVideosJson;
        this.shareUrl = shareUrl;
    }

    public Long getId() {
        return id;
    }

    /**
     * Any value, null included, is stored without a check.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorDigest() {
        return authorDigest;
    }

    public void setAuthorDigest(String authorDigest) {
        this.authorDigest = authorDigest;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public long getVideoCount() {
        return videoCount;
    }

    /**
     * No range check, so a negative count is stored as given.
     */
    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored string unchanged, or null if it was never set.
     */
    public String getTopVideosJson() {
        return topVideosJson;
    }

    /**
     * Not validated here; a string that is not well-formed is stored as given.
     */
    public void setTopVideosJson(String topVideosJson) {
        this.topVideosJson = topVideosJson;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
