/*
 * Holds the list of topic models handed to the topic detail activity. init reads the list once
 * from the launch arguments, and getTopicModels returns it, so the list is null until init has
 * run.
 */
package com.lornenix.android.ui.topic.detail.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lornenix.android.data.model.TopicModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.video.detail.view.VideoDetailActivityMvpView;

import java.util.List;

public class TopicDetailActivityPresenter extends AbsMvpPresenter<VideoDetailActivityMvpView> {

    private List<TopicModel> topicModels;

    public TopicDetailActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
        // Reads the list stored under "IntentModels". The arguments bundle must not be null, and
        // if the key is absent the list stays null.
        topicModels = arguments.getParcelableArrayList("IntentModels");
    }

    public List<TopicModel> getTopicModels() {
        return topicModels;
    }
}
