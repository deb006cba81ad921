/*
 * Plain holder for one VIDEO_CATEGORY_ENTITY row: a nullable id key, an alias, a sort position and
 * a display name, read and written by VideoCategoryEntityDao.
 */
package com.lornenix.android.data.model.dao;

/**
 * Entity mapped to table VIDEO_CATEGORY_ENTITY.
 */
public class VideoCategoryEntity {

    private Long id;
    private String alias;
    /**
     * Primitive int, so an unset position is 0. It is stored in the CATEGORY_ORDER column, which
     * is NOT NULL.
     */
    private int order;
    private String name;

    public VideoCategoryEntity() {
    }

    public VideoCategoryEntity(Long id, String alias, int order, String name) {
        this.id = id;
        this.alias = alias;
        this.order = order;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
