/*
 * View contract for the topic detail activity, which adds nothing to MvpView.
 */
package com.lornenix.android.ui.topic.detail.view;

import com.lornenix.android.ui.base.view.MvpView;

public interface TopicDetailActivityMvpView extends MvpView {
}
