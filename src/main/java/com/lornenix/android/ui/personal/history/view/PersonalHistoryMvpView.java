/*
 * Marks the history screen's view type, adding nothing to AbsPersonalMvpView.
 */
package com.lornenix.android.ui.personal.history.view;

import com.lornenix.android.ui.personal.base.view.AbsPersonalMvpView;

public interface PersonalHistoryMvpView extends AbsPersonalMvpView {
}
