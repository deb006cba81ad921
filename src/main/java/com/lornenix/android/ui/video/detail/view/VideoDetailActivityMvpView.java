/*
 * View contract for the detail activity; adds nothing to MvpView.
 */
package com.lornenix.android.ui.video.detail.view;

import com.lornenix.android.ui.base.view.MvpView;

public interface VideoDetailActivityMvpView extends MvpView {
}
