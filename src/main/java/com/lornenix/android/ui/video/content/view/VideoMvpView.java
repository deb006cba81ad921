/*
 * View contract for a screen that is handed a list of video categories to display.
 */
package com.lornenix.android.ui.video.content.view;

import com.lornenix.android.data.model.VideoCategoryModel;
import com.lornenix.android.ui.base.view.MvpView;

import java.util.List;

public interface VideoMvpView extends MvpView{

    void showVideoCategories(List<VideoCategoryModel> videoCategoryModels);
}
