package com.lornenix.android.ui.personal.base.view;

import com.lornenix.android.ui.base.view.MvpRecyclerView;

public interface AbsPersonalMvpView extends MvpRecyclerView {

    /**
     * Reports the end of a load of this refresh type and whether the page loaded.
     */
    void setLoadingState(int refreshType, boolean loaded);

    void hideRefreshing();

    void showEmpty();
}
