/*
 * Adds page-load completion and loading-hide callbacks to the recycler view contract.
 */
package com.lornenix.android.ui.topic.content.view;

import com.lornenix.android.ui.base.view.MvpRecyclerView;

public interface TopicMvpView extends MvpRecyclerView {
    void onPageLoaded(int refreshType, boolean loaded);
    void hideLoading();
}
