/*
 * Login result callbacks; each returns the tag and args the login request started with.
 */
package com.lornenix.android.ui.login.view;

import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.ui.base.view.MvpView;

public interface LoginMvpView extends MvpView{

    void onLoginSuccess(String tag, UserModel user, Object... args);

    void onLoginError(String tag, String message, Object... args);
}
