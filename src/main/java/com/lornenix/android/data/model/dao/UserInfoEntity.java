/*
 * Plain holder for one USER_INFO_ENTITY row: a nullable id key, the logged-in user's id, a user id
 * string and a follow flag that UserInfoEntityDao reads and writes.
 */
package com.lornenix.android.data.model.dao;

/**
 * Entity mapped to table USER_INFO_ENTITY.
 */
public class UserInfoEntity {

    private Long id;
    private Long loginUserId;
    private String userId;
    /**
     * Boxed Boolean rather than boolean, so a stored NULL reads back as null, kept distinct from
     * false.
     */
    private Boolean isFollowed;

    public UserInfoEntity() {
    }

    public UserInfoEntity(Long id, Long loginUserId, String userId, Boolean isFollowed) {
        this.id = id;
        this.loginUserId = loginUserId;
        this.userId = userId;
        this.isFollowed = isFollowed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(Long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(Boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
