/*
 * Plain holder pairing a loginUserId and videoId with a videoUrl, two Boolean flags and a
 * playerHeader string, keyed by a Long id. Every field is boxed and starts null with the
 * no-argument constructor; the class checks nothing, so any combination of values, nulls included,
 * can be set.
 */
package com.lornenix.android.data.model.dao;

/**
 * Entity mapped to table VIDEO_INFO_ENTITY.
 */
public class VideoInfoEntity {

    private Long id;
    private Long loginUserId;
    private String videoId;
    private String videoUrl;
    /**
     * isLiked and isCollected are boxed, so null is a third state distinct from false; unboxing a null
     * throws NullPointerException.
     */
    private Boolean isLiked;
    private Boolean isCollected;
    private String playerHeader;

    public VideoInfoEntity() {
    }

    /**
     * Parameter order is id, loginUserId, videoId, videoUrl, isLiked, isCollected, playerHeader;
     * code building instances positionally must follow it, since swapping the two Boolean or the
     * String parameters still compiles.
     */
    public VideoInfoEntity(Long id, Long loginUserId, String videoId, String videoUrl, Boolean isLiked, Boolean isCollected, String playerHeader) {
        this.id = id;
        this.loginUserId = loginUserId;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.isLiked = isLiked;
        this.isCollected = isCollected;
        this.playerHeader = playerHeader;
    }

    public Long getId() {
        return id;
    }

    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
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

    public String getVideoId() {
        return videoId;
    }

    public void setPlayerHeader(String playerHeader) {
        this.playerHeader = playerHeader;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Boolean getIsLiked() {
        return isLiked;
    }

    public Boolean getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(Boolean isCollected) {
        this.isCollected = isCollected;
    }

    public String getPlayerHeader() {
        return playerHeader;
    }

}
