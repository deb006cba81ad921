/*
 * View contract for list screens that also need the login view callbacks, adding list change
 * notifications and error, refresh, loading and empty states.
 */
package com.lornenix.android.ui.base.view;

import com.lornenix.android.ui.login.view.LoginMvpView;

public interface MvpLoginRecyclerView extends LoginMvpView {
    void notifyData(NotifyType type, int from, int to, int extra);

    void showError(Throwable e, boolean forLoadMore);

    void setRefreshing(boolean refreshing);

    void showLoading();

    void hideLoading();

    void showEmpty();

}
