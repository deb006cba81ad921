/*
 * Common base activity that fixes the order in which a screen is built. onCreate puts the shared
 * frame layout on screen, inflates the subclass's layout into it, calls the subclass hooks, binds
 * views, sets up the status bar and registers an ActivityFinishManager. It also reports page
 * starts and ends to the analytics library and registers an UpgradeManager while the activity is
 * resumed. Subclasses supply content only through getLayoutId, because the setContentView
 * overrides throw, and may give a status bar colour and enter or exit animations.
 */
package com.lornenix.android.ui.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.common.util.device.PhoneUtil;
import com.lornenix.android.R;
import com.lornenix.android.component.exception.KDRuntimeException;
import com.lornenix.android.component.service.ActivityFinishManager;
import com.lornenix.android.component.service.upgrade.UpgradeManager;
import com.umeng.analytics.MobclickAgent;

public abstract class AbsActivity extends AppCompatActivity {

    /**
     * Filled in by the generated binder during ButterKnife.bind in onCreate, so it is null before
     * that point.
     */
    @BindView(R.id.status_bar_box)
    RelativeLayout mStatusBox;

    /**
     * The application context, set in onCreate and returned by getContext; it stays null until
     * then.
     */
    private Context context; // App级别Context
    private ActivityFinishManager finishManager; // Activity间关联的Finsh管理类
    private UpgradeManager upgradeManager; // App升级管理类

    private void inflateContent() {
        // Goes through findViewById, which subclasses such as AbsSwipeBackActivity can override.
        FrameLayout absBox = (FrameLayout) this.findViewById(R.id.abs_box);
        // If the frame layout has no abs_box, the subclass layout is not inflated at all.
        if (absBox != null) {
            getInflater().inflate(getLayoutId(), absBox, true);
        }
    }


    private void initStatusBar() {
        applyStatusBarBox();
        applyStatusBarColor();
    }

    /**
     * On KitKat with a translucent status bar the system does not reserve room for the bar, so the
     * box is given the status bar's height and pushes the content below it.
     */
    private void applyStatusBarBox() {
        if (PhoneUtil.isTranslucentStatus(this
        ) && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStatusBox.getLayoutParams();
            params.height = PhoneUtil.getStatusBarHeight(context);
            mStatusBox.requestLayout();
            // A colour of 0 means no custom colour, so the box keeps its layout background.
            if (getStatusBarColor() != 0) {
                mStatusBox.setBackgroundColor(getStatusBarColor());
            }
        }
    }

    private void applyStatusBarColor() {
        // From Lollipop the window colours the status bar itself; again 0 means leave the system
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getStatusBarColor() != 0) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getStatusBarColor());
        }
    }

    private void initFinishManager() {
        finishManager = new ActivityFinishManager(this);
        finishManager.register();
    }

    protected void onInitialize(Bundle savedInstanceState) {

    }

    protected void startActivityNoResult(Intent intent) {
        // Calls the superclass method directly, so this class's startActivityForResult override is
        // skipped and no enter animation is set; the request code -1 asks for no result.
        super.startActivityForResult(intent, -1);
    }

    /**
     * 业务View创建之前回调
     */
    protected void onPreCreate() {

    }

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化Data
     */
    protected abstract void initData();

    /**
     * 绑定监听事件
     */
    protected abstract void bindListeners();

    /**
     * 获取Activity的LayoutId
     */
    protected abstract int getLayoutId();

    /**
     * 获取子业务中的中转LayoutInflater
     */
    protected LayoutInflater getInflater() {
        return LayoutInflater.from(this);
    }

    protected Context getContext() {
        return this.context;
    }

    /**
     * 定制化StatusBar颜色
     */
    public int getStatusBarColor() {
        // An ARGB colour value, not a resource id; the default 0 turns off both status bar paths,
        // which also means fully transparent black cannot be asked for.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getApplicationContext();
        // Runs before any content exists; AbsSwipeBackActivity uses it to create its swipe-back
        // helper.
        onPreCreate();
        // Calls the superclass method directly because this class's setContentView overrides
        // throw.
        super.setContentView(R.layout.activity_abs);
        inflateContent();
        // Runs before ButterKnife.bind, so code here, such as presenter set-up in AbsMvpActivity,
        // cannot use bound views yet.
        onInitialize(savedInstanceState);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since applyStatusBarBox reads mStatusBox.
        initStatusBar();
        initFinishManager();
        initViews();
        initData();
        // Runs after initViews and initData, so listeners are attached to views that are already
        // set up.
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /* 添加移除监听 */
        if (finishManager != null)
            finishManager.unregister();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        // The manager is made again on every resume, so each pause unregisters only the current
        // instance.
        if (upgradeManager != null)
            upgradeManager.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        upgradeManager = new UpgradeManager(this);
        upgradeManager.register();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (shouldAnimateEnter()) {
            // Enter animation is on by default; subclasses turn it off through shouldAnimateEnter.
            overridePendingTransition(R.anim.slide_left_in, R.anim.anim_none);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation is off by default and must be turned on through shouldAnimateExit.
        if (shouldAnimateExit()) {
            overridePendingTransition(R.anim.anim_none, R.anim.slide_right_out);
        }
    }

    protected boolean shouldAnimateEnter() {
        return true;
    }


    protected boolean shouldAnimateExit() {
        return false;
    }

    @Override
    @Deprecated
    public void setContentView(int layoutResID) {
        // Throws without setting any view; content must come from getLayoutId.
        throw new KDRuntimeException("the setContentView method is deprecated");
    }

    @Override
    @Deprecated
    public void setContentView(View view) {
        // The view is set first and the caller still gets an exception.
        super.setContentView(view);
        throw new KDRuntimeException("the setContentView method is deprecated");
    }

    @Override
    @Deprecated
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        throw new KDRuntimeException("the setContentView method is deprecated");
    }

}
