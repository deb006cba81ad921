/*
 * Callbacks MediaVideoPresenter drives: notifyDataChanged after list changes, and updatePagination
 * with the action and whether it succeeded.
 */
package com.lornenix.android.ui.media.view;

import com.lornenix.android.ui.base.view.MvpView;

public interface MediaVideoMvpView extends MvpView {
    void updatePagination(int action, boolean completed);
    void notifyDataChanged();
}
