/*
 * Immutable carrier of a category id, a video id and a resolved URL string, set in the constructor
 * and read through the getters.
 */
package com.lornenix.android.data.bus;

/**
 * Event carrying the play URL resolved for a video of a category.
 */
public class VideoUrlParseEvent {

    private String categoryId;
    private String videoId;
    private String parseResult;

    /**
     * Null or empty strings are stored as given.
     */
    public VideoUrlParseEvent(String categoryId, String videoId, String parseResult) {
        this.categoryId = categoryId;
        this.videoId = videoId;
        this.parseResult = parseResult;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getParseResult() {
        return parseResult;
    }
}
