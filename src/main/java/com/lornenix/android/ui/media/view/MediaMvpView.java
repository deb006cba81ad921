/*
 * Callbacks for the media screen: follow state, load completion, and the video and JSON pair that
 * MediaVideoPresenter.loadVideos consumes.
 */
package com.lornenix.android.ui.media.view;

import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.view.MvpLoginRecyclerView;

import org.json.JSONObject;

public interface MediaMvpView extends MvpLoginRecyclerView {
    void onFollowChanged(boolean followed);
    void onLoadComplete();
    void showVideos(VideoModel video, JSONObject json);
}
