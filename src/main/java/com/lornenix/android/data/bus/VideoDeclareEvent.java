/*
 * Immutable carrier of a category id, a video id and an int result, all set once in the
 * constructor and only read back through the getters.
 */
package com.lornenix.android.data.bus;

/**
 * Event telling the video list of a category that a video's like or follow state changed.
 */
public class VideoDeclareEvent {

    private String categoryId;
    private String videoId;
    /**
     * 4 liked, 5 followed, 6 unfollowed.
     */
    private int declareResult;

    /**
     * Nothing is checked, so null ids or any int are stored as given.
     */
    public VideoDeclareEvent(String categoryId, String videoId, int declareResult) {
        this.categoryId = categoryId;
        this.videoId = videoId;
        this.declareResult = declareResult;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getDeclareResult() {
        return declareResult;
    }
}
