/*
 * Holds one row of the VIDEO_ENTITY table as a mutable bean that VideoEntityDao fills from a
 * cursor and reads back when binding insert or update statements. Every field is a boxed type, so
 * null stands for an absent value and is stored as SQL NULL rather than as zero. The id field is
 * the table's primary key and stays null until the DAO writes the row id back after an insert. The
 * class checks nothing itself: uniqueness of videoId is enforced only by the table's UNIQUE
 * column.
 */
package com.lornenix.android.data.model.dao;

/**
 * Entity mapped to table VIDEO_ENTITY.
 */
public class VideoEntity {

    /**
     * Null until the entity is inserted; VideoEntityDao then sets it to the SQLite row id and
     * getKey returns it, so a null id marks an entity that has not been stored.
     */
    private Long id;
    /**
     * Must differ across stored rows, because the VIDEO_ID column is declared UNIQUE; two entities
     * with the same value cannot both be inserted.
     */
    private String videoId;
    private String categoryAlias;
    /**
     * The Integer fields (upTimes, vv, duration) are written with bindLong but read back with
     * getInt, so their values are expected to fit in the int range.
     */
    private Integer upTimes;
    private String desc;
    private Integer vv;
    private Long timeStamp;
    private String title;
    private Integer duration;
    private String smallPic;
    private String largePic;
    private String subTitle;
    private String userAvatar;
    private String userId;
    private String userDigest;
    private String userName;
    private Long videoNum;
    private String topFollowers;
    private Long followNum;
    private String videoUrl;
    private String tags;
    private String durationLabel;
    private String shareUrl;
    private String cp;

    /**
     * Leaves every field null; the DAO's readEntity(cursor, entity, offset) overload can fill such
     * an instance field by field.
     */
    public VideoEntity() {
    }

    /**
     * Parameter order follows the table's column ordinals 0 through 23, which is the order
     * VideoEntityDao.readEntity passes cursor values; reordering parameters of the same type, such
     * as two Strings, would still compile but put values into the wrong fields.
     */
    public VideoEntity(Long id, String videoId, String categoryAlias, Integer upTimes, String desc, Integer vv, Long timeStamp, String title, Integer duration, String smallPic, String largePic, String subTitle, String userAvatar, String userId, String userDigest, String userName, Long videoNum, String topFollowers, Long followNum, String videoUrl, String tags, String durationLabel, String shareUrl, String cp) {
        this.id = id;
        this.videoId = videoId;
        this.categoryAlias = categoryAlias;
        this.upTimes = upTimes;
        this.desc = desc;
        this.vv = vv;
        this.timeStamp = timeStamp;
        this.title = title;
        this.duration = duration;
        this.smallPic = smallPic;
        this.largePic = largePic;
        this.subTitle = subTitle;
        this.userAvatar = userAvatar;
        this.userId = userId;
        this.userDigest = userDigest;
        this.userName = userName;
        this.videoNum = videoNum;
        this.topFollowers = topFollowers;
        this.followNum = followNum;
        this.videoUrl = videoUrl;
        this.tags = tags;
        this.durationLabel = durationLabel;
        this.shareUrl = shareUrl;
        this.cp = cp;
    }

    public Long getId() {
        return id;
    }

    public void setUpTimes(Integer upTimes) {
        this.upTimes = upTimes;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVv(Integer vv) {
        this.vv = vv;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The parameter is named category but it sets categoryAlias, the field stored in the
     * CATEGORY_ALIAS column.
     */
    public void setCategoryAlias(String category) {
        this.categoryAlias = category;
    }

    public String getCategoryAlias() {
        return categoryAlias;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setVideoNum(Long videoNum) {
        this.videoNum = videoNum;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getUpTimes() {
        return upTimes;
    }

    public void setFollowNum(Long followNum) {
        this.followNum = followNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public Integer getVv() {
        return vv;
    }

    public void setLargePic(String largePic) {
        this.largePic = largePic;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setUserDigest(String userDigest) {
        this.userDigest = userDigest;
    }

    public String getLargePic() {
        return largePic;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setTopFollowers(String topFollowers) {
        this.topFollowers = topFollowers;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUserDigest() {
        return userDigest;
    }

    public void setDurationLabel(String durationLabel) {
        this.durationLabel = durationLabel;
    }

    public String getUserName() {
        return userName;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Long getVideoNum() {
        return videoNum;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getTopFollowers() {
        return topFollowers;
    }

    public Long getFollowNum() {
        return followNum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTags() {
        return tags;
    }

    public String getDurationLabel() {
        return durationLabel;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCp() {
        return cp;
    }
}
