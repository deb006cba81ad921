/*
 * Shows the list of liked videos and opens a video detail screen when a row is tapped. The
 * fragment creates a PersonalLikePresenter and builds a PersonalLikeAdapter around that
 * presenter's own video list, so both share one list. In loadData the row click listener is set on
 * the adapter before the base class loads data. A tap casts the row data to VideoModel, starts the
 * detail activity with its id, and logs an analytics event.
 */
package com.lornenix.android.ui.personal.like;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lornenix.android.R;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.personal.base.AbsPersonalFragment;
import com.lornenix.android.ui.personal.base.adapter.AbsPersonalAdapter;
import com.lornenix.android.ui.personal.like.adapter.PersonalLikeAdapter;
import com.lornenix.android.ui.personal.like.presenter.PersonalLikePresenter;
import com.lornenix.android.ui.personal.like.view.PersonalLikeMvpView;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;

public class PersonalLikeFragment extends AbsPersonalFragment implements PersonalLikeMvpView {

    /**
     * The arguments bundle is empty, but setArguments still attaches one to the fragment.
     */
    public static PersonalLikeFragment newInstance() {
        PersonalLikeFragment fragment = new PersonalLikeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    /**
     * data must be a VideoModel, because any other type throws ClassCastException here. The
     * analytics event is logged after the detail activity is started.
     */
    void onItemClick(View view, Object data, int position, Object[] args) {
        VideoModel model = (VideoModel) data;
        startActivity(VideoDetailActivity.createIntentFromString(getAppContext(), model.getId()));
        MobileAnalyer.onEvent("MePersonalLikeListItemClick");
    }

    /**
     * createPresenter delegates to this method, so a subclass can supply its own presenter by
     * overriding it.
     */
    protected PersonalLikePresenter newPresenter(Context context) {
        return new PersonalLikePresenter(context);
    }

    @Override
    protected void loadData() {
        // The listener is set before super.loadData, so it is already in place for whatever the
        // base class loads and shows.
        getAdapter().setOnItemClickListener((view, data, position, args) ->
                onItemClick(view, data, position, args));
        super.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_abs;
    }

    @Override
    protected AbsPersonalAdapter createAdapter() {
        // The cast needs getPresenter to hold a PersonalLikePresenter, as newPresenter supplies.
        // The adapter keeps the presenter's list itself, so later changes the presenter makes to
        // that list reach the adapter.
        return new PersonalLikeAdapter(getAppContext(), ((PersonalLikePresenter) getPresenter()).getVideos());
    }
}
