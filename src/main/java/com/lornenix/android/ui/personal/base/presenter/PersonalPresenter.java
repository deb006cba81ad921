/*
 * Presenter bound to PersonalMvpView that passes the context to its parent class and leaves
 * init(arguments, savedInstanceState) empty.
 */
package com.lornenix.android.ui.personal.base.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.personal.base.view.PersonalMvpView;

public class PersonalPresenter extends AbsMvpPresenter<PersonalMvpView> {

    public PersonalPresenter(Context appContext) {
        super(appContext);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {

    }
}
