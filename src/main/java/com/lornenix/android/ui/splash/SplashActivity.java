/*
 * Startup screen: once the layout is set, initData starts two presenter jobs, the install report
 * and the category refresh. The category refresh ends in openHome, which replaces this screen with
 * the home screen.
 */
package com.lornenix.android.ui.splash;

import android.content.Context;
import android.content.Intent;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.activity.AbsMvpActivity;
import com.lornenix.android.ui.home.HomeActivity;
import com.lornenix.android.ui.splash.presenter.SplashPresenter;
import com.lornenix.android.ui.splash.view.SplashMvpView;

/**
 * 启动页：显示应用名，刷新分类、上报安装信息，然后进入首页
 */
public class SplashActivity extends AbsMvpActivity<SplashPresenter> implements SplashMvpView {

    /**
     * Builds an explicit intent for this screen. It has no extras, so nothing else needs to be set
     * up before starting it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    protected SplashPresenter createPresenter(Context context) {
        return new SplashPresenter(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        getPresenter().registerInstall();
        getPresenter().loadCategories();
    }

    @Override
    protected void bindListeners() {

    }

    /**
     * 进入首页
     */
    @Override
    public void openHome() {
        // finish right after the start drops the splash from the back stack, so Back on the home
        // screen does not return here.
        startActivity(HomeActivity.newIntent(this));
        finish();
    }
}
