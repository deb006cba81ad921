package com.lornenix.android.ui.topic.detail.standard;

public interface ITopicDetailActivity {

    /**
     * Lets callers push a progress value to the topic detail screen.
     */
    void setProgress(float i);

    void setTitle(String title);
}
