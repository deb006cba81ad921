package com.lornenix.android.ui.video.content.view;

import com.lornenix.android.ui.base.view.MvpLoginRecyclerView;

/**
 * Views that show a video list, can load it page by page, and show the load-more state.
 */
public interface VideoListMvpView extends MvpLoginRecyclerView {

    void showVideoPage(int totalCount, int pageCount, int from);

    /**
     * Called after each page load with its refresh type and whether it succeeded.
     */
    void showLoadMoreState(int from, boolean success);

    void onShow();

    void onDismiss();
}
