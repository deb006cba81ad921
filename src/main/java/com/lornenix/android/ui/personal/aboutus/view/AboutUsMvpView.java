/*
 * View type for the about screen, adding nothing to MvpView.
 */
package com.lornenix.android.ui.personal.aboutus.view;

import com.lornenix.android.ui.base.view.MvpView;

public interface AboutUsMvpView extends MvpView {
}
