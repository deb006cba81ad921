/*
 * View type for PersonalPresenter that adds nothing to MvpView.
 */
package com.lornenix.android.ui.personal.base.view;

import com.lornenix.android.ui.base.view.MvpView;

public interface PersonalMvpView extends MvpView {

}
