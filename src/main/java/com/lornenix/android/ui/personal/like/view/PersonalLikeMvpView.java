/*
 * Marks the view that shows the liked-videos list.
 */
package com.lornenix.android.ui.personal.like.view;

import com.lornenix.android.ui.personal.base.view.AbsPersonalMvpView;

public interface PersonalLikeMvpView extends AbsPersonalMvpView {

}
