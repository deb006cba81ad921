package com.lornenix.android.ui.video.content.view;

import com.lornenix.android.ui.base.view.MvpLoginRecyclerView;

/**
 * Views that show a video list, can load it page by page, and mark items as followed.
 */
public interface VideoListMvpView extends MvpLoginRecyclerView {

    void showVideoPage(int requestId, int state, int errorState);

    /**
     * The position is an index into the list the view is showing.
     */
    void setItemFollowed(int position, boolean following);

    void onShow();

    void onDismiss();
}
