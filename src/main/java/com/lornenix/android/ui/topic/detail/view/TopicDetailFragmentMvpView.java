/*
 * View callbacks the topic detail fragment presenter calls, reporting each page's load result and
 * hiding the progress indicator.
 */
package com.lornenix.android.ui.topic.detail.view;

import com.lornenix.android.ui.base.view.MvpRecyclerView;

public interface TopicDetailFragmentMvpView extends MvpRecyclerView {

    void onPageLoaded(int refreshType, boolean loaded);

    /**
     * 隐藏加载进度框
     */
    void hideProgress();
}
