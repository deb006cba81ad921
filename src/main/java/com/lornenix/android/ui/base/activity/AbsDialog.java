/*
 * Base dialog that ties a layout, Butter Knife views and an MVP presenter together. All set-up
 * runs from the constructor in a fixed order: content, view binding, presenter, then the
 * initViews, initData and initListeners hooks. Because of that, the abstract hooks run before any
 * field a subclass sets in its own declarations or constructor has been set.
 */
package com.lornenix.android.ui.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.view.MvpView;

public abstract class AbsDialog<P extends MvpPresenter> extends Dialog implements MvpView {

    private P presenter;

    public AbsDialog(Context context, Intent intent, int theme) {
        super(context, theme);
        init(intent);
    }

    private void init(Intent intent) {
        // Layout first, so ButterKnife.bind can find the views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter(intent);
        initViews();
        initData();
        initListeners();
    }

    private void initPresenter(Intent intent) {
        // Always null at this point, since init runs only from the constructor.
        if (presenter == null)
            presenter = createPresenter(getContext());
        presenter.attachView(this);
        Bundle arguments = null;
        if (intent != null) {
            // A null intent, or one without extras, passes null arguments to the presenter.
            arguments = intent.getExtras();
        }
        // Dialogs have no saved state, so the second argument is always null.
        presenter.init(arguments, null);
    }

    /**
     * 初始化Presenter
     */
    protected abstract P createPresenter(Context context);

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化Data
     */
    protected abstract void initData();

    /**
     * 初始化Listener
     */
    protected abstract void initListeners();

    /**
     * 获取Dialog的LayoutId
     */
    protected abstract int getLayoutId();

    protected P getPresenter() {
        return presenter;
    }

}
