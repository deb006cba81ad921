package com.lornenix.android.ui.personal.base.presenter;

import android.content.Context;

import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.base.view.MvpView;

public abstract class AbsPersonalPresenter<V extends MvpView> extends AbsMvpPresenter<V> {

    /**
     * Only stored here; callers set and clear it through setLoading.
     */
    private boolean loading;

    public AbsPersonalPresenter(Context appContext) {
        super(appContext);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Subclasses bind the data row at this position.
     */
    public abstract void bindItem(int position);

    public boolean isLoading() {
        return loading;
    }
}
