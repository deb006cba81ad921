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
     * Subclasses load rows for this refresh type: 1 first load, 2 refresh, 3 next page.
     */
    public abstract void loadPage(int refreshType);

    public boolean hasNextPage() {
        return hasNextPage;
    }
}
