/*
 * Presenter for the home screen view that passes the context to its base class; its init hook
 * ignores both the arguments and the saved state.
 */
package com.lornenix.android.ui.home.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.home.view.HomeMvpView;

public class HomePresenter extends AbsMvpPresenter<HomeMvpView> {

    public HomePresenter(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {

    }
}
