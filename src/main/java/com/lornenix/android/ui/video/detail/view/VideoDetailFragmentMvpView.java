/*
 * View contract for the detail fragment: a login-aware list view plus like and follow refreshes.
 */
package com.lornenix.android.ui.video.detail.view;

import com.lornenix.android.ui.base.view.MvpLoginRecyclerView;

public interface VideoDetailFragmentMvpView extends MvpLoginRecyclerView {

    void updateFollowed(boolean follow);

    void updateLiked();
}
