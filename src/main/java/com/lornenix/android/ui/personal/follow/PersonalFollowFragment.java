/*
 * Fragment that lists PersonalFollowModel rows inside the shared personal-list layout.
 * createPresenter builds a PersonalFollowPresenter, and createAdapter wraps that presenter's
 * getItems() list, so the presenter must exist before the adapter is made. loadData attaches the
 * click handler before the parent's loading runs. A click on a row opens MediaActivity for that
 * row's id.
 */
package com.lornenix.android.ui.personal.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lornenix.android.R;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.data.model.PersonalFollowModel;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.personal.base.AbsPersonalFragment;
import com.lornenix.android.ui.personal.base.adapter.AbsPersonalAdapter;
import com.lornenix.android.ui.personal.follow.adapter.PersonalFollowAdapter;
import com.lornenix.android.ui.personal.follow.presenter.PersonalFollowPresenter;
import com.lornenix.android.ui.personal.follow.view.PersonalFollowMvpView;

public class PersonalFollowFragment extends AbsPersonalFragment implements PersonalFollowMvpView {

    public static PersonalFollowFragment newInstance() {
        PersonalFollowFragment fragment = new PersonalFollowFragment();
        // An empty Bundle is still set, so getArguments() is non-null for this fragment.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getLayoutId() { return R.layout.fragment_personal_abs; }

    @Override protected MvpPresenter createPresenter(Context appContext) { return newPresenter(appContext); }

    @Override
    protected AbsPersonalAdapter createAdapter() {
        // The cast holds because createPresenter returns the PersonalFollowPresenter made by
        // newPresenter.
        return new PersonalFollowAdapter(getAppContext(), ((PersonalFollowPresenter) getPresenter()).getItems());
    }

    @Override
    protected void loadData() {
        // Set before super.loadData() so the listener is already in place when rows load.
        getAdapter().setOnItemClickListener(this::onItemClick);
        super.loadData();
    }

    /**
     * data is the clicked row's PersonalFollowModel. Opens the media screen for its id, then
     * logs the click event.
     */
    void onItemClick(View view, Object data, int position, Object[] payload) {
        PersonalFollowModel model = (PersonalFollowModel) data;
        startActivity(MediaActivity.newIntent(getAppContext(), model.getId()));
        MobileAnalyer.onEvent("MePersonalFollowListItemClick");
    }

    protected PersonalFollowPresenter newPresenter(Context appContext) { return new PersonalFollowPresenter(appContext); }
}
