/*
 * Holds the video list and the video record handed to a detail screen. init reads both from the
 * arguments bundle under fixed keys, and the getters return them afterwards; both are null until
 * init runs.
 */
package com.lornenix.android.ui.video.detail.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.model.VideoRecordModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.video.detail.view.VideoDetailActivityMvpView;

import java.util.List;

public class VideoDetailActivityPresenter extends AbsMvpPresenter<VideoDetailActivityMvpView> {

    private VideoRecordModel videoRecord;
    private List<VideoModel> models;

    public VideoDetailActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
        // Either value is null when its key is absent from the bundle; nothing here checks for it.
        models = arguments.getParcelableArrayList("IntentModels");
        videoRecord = arguments.getParcelable("IntentModelExt");
    }

    public List<VideoModel> getModels() {
        return models;
    }

    public VideoRecordModel getVideoRecord() {
        return videoRecord;
    }
}
