/*
 * Declares the me screen's view contract, adding nothing to the login view it extends.
 */
package com.lornenix.android.ui.me.view;

import com.lornenix.android.ui.login.view.LoginMvpView;

public interface MeMvpView extends LoginMvpView {

}
