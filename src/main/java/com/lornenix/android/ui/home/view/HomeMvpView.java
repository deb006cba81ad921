/*
 * Marker view contract for the home screen, adding no callbacks beyond MvpView.
 */
package com.lornenix.android.ui.home.view;

import com.lornenix.android.ui.base.view.MvpView;

public interface HomeMvpView extends MvpView {

}
