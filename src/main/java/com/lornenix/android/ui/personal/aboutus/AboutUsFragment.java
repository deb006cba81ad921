/*
 * Shows the app's version code and name in a single TextView when the base fragment asks it to
 * load data. The presenter does no work, and view setup and event hooks are left empty.
 */
package com.lornenix.android.ui.personal.aboutus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.common.util.app.AppUtil;
import com.lornenix.android.R;
import com.lornenix.android.ui.base.fragment.AbsMvpFragment;
import com.lornenix.android.ui.personal.aboutus.presenter.AboutUsPresenter;
import com.lornenix.android.ui.personal.aboutus.view.AboutUsMvpView;

public class AboutUsFragment extends AbsMvpFragment<AboutUsPresenter> implements AboutUsMvpView {
    @BindView(R.id.tv_about_us_version)
    TextView mVersion;

    public static AboutUsFragment newInstance() {
        Bundle args = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AboutUsPresenter createPresenter(Context context) {
        // Delegates to newPresenter so a subclass can swap the presenter without overriding
        // createPresenter.
        return newPresenter(context);
    }

    @Override
    protected void initViews(View root, final Bundle savedInstanceState) {

    }

    protected AboutUsPresenter newPresenter(Context context) {
        return new AboutUsPresenter(context);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
        // The version code is turned into a String by concatenation so both format arguments are
        // strings. mVersion must already be bound from fragment_about_us, which therefore has to
        // contain tv_about_us_version.
        String version = String.format(getString(R.string.about_us_version), AppUtil.getVersionCode(getContext()) + "", AppUtil.getVersionName(getContext()));
        mVersion.setText(version);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }
}
