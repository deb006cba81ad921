/*
 * Presenter for the about screen; it only hands the context to the base presenter and ignores both
 * bundles in init.
 */
package com.lornenix.android.ui.personal.aboutus.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.personal.aboutus.view.AboutUsMvpView;

public class AboutUsPresenter extends AbsMvpPresenter<AboutUsMvpView> {


    public AboutUsPresenter(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {

    }
}
