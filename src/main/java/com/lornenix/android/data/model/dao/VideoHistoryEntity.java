/*
 * Holds one row of the VIDEO_HISTORY_ENTITY table, filled and read by VideoHistoryEntityDao.
 * Beside video fields it carries a loginUserId, and since its table puts no UNIQUE constraint on
 * VIDEO_ID, several rows may share one videoId. All fields are boxed, so null maps to SQL NULL.
 */
package com.lornenix.android.data.model.dao;

/**
 * Entity mapped to table VIDEO_HISTORY_ENTITY.
 */
public class VideoHistoryEntity {

    /**
     * Null until inserted; the DAO then writes the SQLite row id here.
     */
    private Long id;
    private Long loginUserId;
    private String videoId;
    private String title;
    private String userName;
    private String smallPic;
    private Integer duration;
    private Long timeStamp;

    public VideoHistoryEntity() {
    }

    /**
     * Parameter order matches column ordinals 0 to 7, the order in which
     * VideoHistoryEntityDao.readEntity passes cursor values.
     */
    public VideoHistoryEntity(Long id, Long loginUserId, String videoId, String title, String userName, String smallPic, Integer duration, Long timeStamp) {
        this.id = id;
        this.loginUserId = loginUserId;
        this.videoId = videoId;
        this.title = title;
        this.userName = userName;
        this.smallPic = smallPic;
        this.duration = duration;
        this.timeStamp = timeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public Long getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(Long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getUserName() {
        return userName;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public Integer getDuration() {
        return duration;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

}
