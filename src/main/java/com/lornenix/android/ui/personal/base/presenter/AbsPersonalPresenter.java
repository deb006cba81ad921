package com.lornenix.android.ui.personal.base.presenter;

import android.content.Context;

import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.base.view.MvpView;

public abstract class AbsPersonalPresenter<V extends MvpView> extends AbsMvpPresenter<V> {

    /**
     * Whether the last response reported a next page; callers set it through setHasNextPage.
     */
    private boolean hasNextPage;

    public AbsPersonalPresenter(Context appContext) {
        super(appContext);
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Subclasses bind the data row at this position.
     */
    public abstract void bindItem(int position);

    public boolean hasNextPage() {
        return hasNextPage;
    }
}
