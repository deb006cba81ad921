package com.lornenix.android.data.model.dao;

/**
 * Holds its values only in memory fields; no table mapping appears with it.
 */
public class VideoInfoEntity {

    private Long id;
    private Long userId;
    private String name;
    private String url;
    /**
     * enabled and hidden are boxed, so null is a third state distinct from false; unboxing a null
     * throws NullPointerException.
     */
    private Boolean enabled;
    private Boolean hidden;
    private String summary;

    public VideoInfoEntity() {
    }

    public VideoInfoEntity(Long id, Long userId, String name, String url, Boolean enabled, Boolean hidden, String summary) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.url = url;
        this.enabled = enabled;
        this.hidden = hidden;
        this.summary = summary;
    }

    public Long getId() {
        return id;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public String getSummary() {
        return summary;
    }

}
