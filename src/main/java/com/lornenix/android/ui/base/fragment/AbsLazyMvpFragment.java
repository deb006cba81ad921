/*
 * Defers a fragment's data loading until the fragment is first visible to the user, for hosts that
 * drive the user-visible hint. onShow runs lazyLoadData at most once per created view:
 * onCreateView resets the loaded flag, and onShow sets it before loading and checks it on every
 * trigger. Triggers are onActivityCreated when the hint is already true, setUserVisibleHint(true)
 * once the view exists, and loadIfNeeded for callers.
 */
package com.lornenix.android.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenix.android.ui.base.presenter.MvpPresenter;

/**
 * 需要懒加载的
 */
public abstract class AbsLazyMvpFragment<P extends MvpPresenter> extends AbsMvpFragment<P> {
    private boolean viewCreated;
    private boolean loaded;

    /**
     * 显示时加载数据,只加载一次
     */
    private void onShow() {
        if (!loaded) {
            loaded = true;
            lazyLoadData();
        }
    }

    protected boolean isViewCreated() {
        return viewCreated;
    }

    protected abstract void lazyLoadData();

    public boolean isLoaded() {
        return loaded;
    }

    public void loadIfNeeded() {
        if (!isLoaded()) {
            onShow();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            onShow();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewCreated = true;
        loaded = false;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint that arrives before onCreateView is not acted on here; onActivityCreated
        // picks it up.
        if (isVisibleToUser && isViewCreated()) {//对用户可见的时候
            onShow();
        } else {
            onDismiss();
        }
    }

    /**
     * 隐藏时释放数据（可实现）
     */
    private void onDismiss() {

    }

}
