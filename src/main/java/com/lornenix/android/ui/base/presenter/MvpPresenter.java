/*
 * Presenter contract driven by its view host. AbsMvpFragment calls attachView and then init while
 * creating its view, and forwards resume, pause, saved-state and activity-result events. It calls
 * onDestroy before detachView when the view is destroyed.
 */
package com.lornenix.android.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.lornenix.android.ui.base.view.MvpView;

public interface MvpPresenter<V extends MvpView> {
    /**
     * @param arguments          Fragment的参数Bundle
     * @param savedInstanceState 需要恢复的状态
     */
    void init(Bundle arguments, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    /**
     * @param mvpView 使Presenter与View关联
     */
    void attachView(V mvpView);

    /**
     * 脱离Presenter与View之间的关联
     *
     * @param retainInstance 为true时保留View
     */
    void detachView(boolean retainInstance);
}
