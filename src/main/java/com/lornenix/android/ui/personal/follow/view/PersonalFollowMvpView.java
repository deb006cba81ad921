/*
 * View contract for the followed-users list, with nothing added to the base contract.
 */
package com.lornenix.android.ui.personal.follow.view;

import com.lornenix.android.ui.personal.base.view.AbsPersonalMvpView;

public interface PersonalFollowMvpView extends AbsPersonalMvpView {

}
