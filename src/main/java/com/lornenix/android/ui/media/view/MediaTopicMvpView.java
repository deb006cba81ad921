/*
 * View for a topic list that can refresh its data and report the outcome of pagination.
 */
package com.lornenix.android.ui.media.view;

import com.lornenix.android.ui.base.view.MvpView;

public interface MediaTopicMvpView extends MvpView {
    void updatePagination(int action, boolean completed);
    void notifyDataChanged();
}
