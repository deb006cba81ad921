/*
 * View contract for list screens covering visibility, load-more, ranged change notifications,
 * errors and the refresh indicator.
 */
package com.lornenix.android.ui.base.view;

public interface MvpRecyclerView extends MvpView {
    void onShow();

    void onDismiss();

    void onLoadMore();

    void notifyData(NotifyType type, int from, int to, int extra);

    void showError(Throwable e, boolean forLoadMore);

    void setRefreshing(boolean refreshing);
}
