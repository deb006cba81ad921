/*
 * Shows the user's watch history as a list without a load-more footer. The presenter owns the
 * history list, and the adapter is built on that same list. A tap on a row opens the video's
 * detail screen and logs an analytics event.
 */
package com.lornenix.android.ui.personal.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lornenix.android.R;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.data.model.dao.VideoHistoryEntity;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.personal.base.AbsPersonalFragment;
import com.lornenix.android.ui.personal.base.adapter.AbsPersonalAdapter;
import com.lornenix.android.ui.personal.history.adapter.PersonalHistoryAdapter;
import com.lornenix.android.ui.personal.history.presenter.PersonalHistoryPresenter;
import com.lornenix.android.ui.personal.history.view.PersonalHistoryMvpView;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;

public class PersonalHistoryFragment extends AbsPersonalFragment implements PersonalHistoryMvpView {

    /**
     * Arguments are set to an empty bundle, so getArguments does not return null here.
     */
    public static PersonalHistoryFragment newInstance(){
        PersonalHistoryFragment fragment = new PersonalHistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    /**
     * Separate from createPresenter so a subclass can return another history presenter.
     */
    protected PersonalHistoryPresenter newPresenter(Context context){
        return new PersonalHistoryPresenter(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_history;
    }

    @Override
    protected void loadData() {
        // The listener is attached before the base class loads data.
        getAdapter().setOnItemClickListener((view, item, position, args)
                -> onItemClick(view, item, position, args));
        super.loadData();
    }

    @Override
    protected AbsPersonalAdapter createAdapter() {
        // The cast needs createPresenter to have returned a PersonalHistoryPresenter. The adapter
        // shares that presenter's list instead of copying it.
        return new PersonalHistoryAdapter(getAppContext(),
                ((PersonalHistoryPresenter) getPresenter()).getHistories());
    }

    @Override
    protected boolean hasLoadMoreFooter() {
        return false;
    }

    @Override
    protected boolean useInsetDivider() {
        return true;
    }

    /**
     * item must be a VideoHistoryEntity, or the cast throws. The detail screen opens from the
     * video id, and then the event is logged.
     */
    void onItemClick(View view, Object item, int position, Object[] objects){
        VideoHistoryEntity historyEntity = (VideoHistoryEntity) item;
        Intent intent = VideoDetailActivity.createIntentFromString(getAppContext(), historyEntity.getVideoId());
        startActivity(intent);
        MobileAnalyer.onEvent("MePersonalHistoryListItemClick");
    }
}
