/*
 * Connects an AbsFragment to a presenter and forwards lifecycle calls to it. onCreate creates the
 * presenter only if none exists yet. During view creation, initData attaches the presenter and
 * initialises it with the fragment arguments and saved state. The presenter then receives resume,
 * pause, save-state and activity-result calls. When the view is destroyed, the presenter gets
 * onDestroy and is then detached, keeping its view reference if the fragment retains its instance.
 */
package com.lornenix.android.ui.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.view.MvpView;

public abstract class AbsMvpFragment<P extends MvpPresenter> extends AbsFragment implements MvpView {
    protected P presenter;

    /**
     * 初始化Presenter
     */
    protected abstract P createPresenter(Context context);

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter.attachView(this);
        presenter.init(getArguments(), savedInstanceState);//同步数据
    }

    protected P getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        presenter.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        presenter.detachView(getRetainInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing presenter instead of replacing it with a second one.
        if (presenter == null) {
            presenter = createPresenter(getActivity());
        }
    }

}
