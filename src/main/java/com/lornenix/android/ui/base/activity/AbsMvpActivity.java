/*
 * Activity base that creates an MVP presenter and passes lifecycle events to it. The presenter is
 * made and initialised from onInitialize, which AbsActivity.onCreate calls before view binding,
 * and afterwards it receives activity result, pause, resume, save-state and destroy calls. These
 * callbacks assume the presenter exists, which holds once onCreate has reached onInitialize.
 */
package com.lornenix.android.ui.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.view.MvpView;

public abstract class AbsMvpActivity<P extends MvpPresenter> extends AbsActivity implements MvpView {
    private P presenter;

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        // Keeps any behaviour of the base hook, which is empty in AbsActivity.
        super.onInitialize(savedInstanceState);
        if (presenter == null)
            presenter = createPresenter(this);
        presenter.attachView(this);
        // Gets the launch extras, which may be null, and the saved state, which is null on a first
        // launch.
        presenter.init(getIntent().getExtras(), savedInstanceState);
    }

    /**
     * 创建Presenter
     */
    protected abstract P createPresenter(Context context);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Passes true when the activity is being destroyed without finishing, such as on a
        // configuration change, and false when it is really finishing.
        presenter.detachView(!isFinishing());
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    protected P getPresenter() {
        return presenter;
    }

}
