package com.lornenix.android.ui.personal.base.view;

import com.lornenix.android.ui.base.view.MvpRecyclerView;

public interface AbsPersonalMvpView extends MvpRecyclerView {

    /**
     * Reports a loading state along with whether the data set is empty.
     */
    void setLoadingState(int loadingState, boolean emptyData);

    void showLoading();

    void showEmpty();
}
