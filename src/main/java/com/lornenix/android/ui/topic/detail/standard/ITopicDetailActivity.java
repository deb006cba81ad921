/*
 * Contract for a host screen that takes a scroll-driven progress value and a title.
 */
package com.lornenix.android.ui.topic.detail.standard;

public interface ITopicDetailActivity {

    void setProgress(float dy);

    void setTitle(String title);
}
