/*
 * Hosts the home screen: a three-page ViewPager of video, topic and me fragments, with a row of
 * clickable tabs that switch pages. A tab click logs an analytics event and calls selectTab, which
 * records the index in mCurrentItem, jumps the pager and marks one label selected. Every page
 * change notifies the topic or me fragment and releases video players. mCurrentItem is saved and
 * restored through Icepick so the selected tab survives recreation, and the back key needs a
 * second press to exit.
 */
package com.lornenix.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.common.util.ui.ToastUtils;
import com.android.ui.viewpager.KDFragmentStatePagerAdapter;
import com.lornenix.android.R;
import com.lornenix.android.component.service.ActivityFinishManager;
import com.lornenix.android.component.service.AppExitManager;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.component.service.upgrade.UpgradeUtils;
import com.lornenix.android.component.service.video.VideoPlayerManager;
import com.lornenix.android.component.sync.KDSingleThreadPool;
import com.lornenix.android.ui.base.activity.AbsMvpActivity;
import com.lornenix.android.ui.home.presenter.HomePresenter;
import com.lornenix.android.ui.home.view.HomeMvpView;
import com.lornenix.android.ui.me.MeFragment;
import com.lornenix.android.ui.topic.content.TopicFragment;
import com.lornenix.android.ui.video.content.VideoFragment;

import icepick.Icepick;
import icepick.State;

/**
 * 首页Activity
 */
public class HomeActivity extends AbsMvpActivity implements HomeMvpView {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.btn_video)
    TextView mVideoText;

    @BindView(R.id.rl_video)
    RelativeLayout mVideoRl;

    @BindView(R.id.btn_movie)
    TextView mMovieText;

    @BindView(R.id.rl_movie)
    RelativeLayout mMovieRl;

    @BindView(R.id.btn_me)
    TextView mMeText;

    @BindView(R.id.rl_me)
    RelativeLayout mMeRl;

    /**
     * Created in initViews and attached to the pager in initData; onPageSelected asks it for the
     * existing fragment at a position.
     */
    HomePagerAdapter pagerAdapter;

    /**
     * Index of the selected page (0 video, 1 topic, 2 me); Icepick writes it in
     * onSaveInstanceState and reads it back in onInitialize.
     */
    @State
    int mCurrentItem;

    public static Intent newIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected HomePresenter createPresenter(Context context) {
        return new HomePresenter(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        // Reads mCurrentItem back from a saved bundle; on a fresh start there is no saved state,
        // the field keeps its default 0, and initData opens the video tab.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 covers every other page on either side of the current
        // one, so switching tabs does not destroy the other fragments.
        mViewPager.setOffscreenPageLimit(3);
        selectTab(mCurrentItem);
        UpgradeUtils.initUpgradeConfig(getApplicationContext());
    }

    @Override
    protected void bindListeners() {
        mVideoRl.setOnClickListener(this::onVideoTabClick);
        mMovieRl.setOnClickListener(this::onTopicTabClick);
        mMeRl.setOnClickListener(this::onMeTabClick);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A null fragment is skipped, leaving only the player release below.
                Fragment fragment = pagerAdapter.getFragment(position);
                if (fragment != null) {
                    if (fragment instanceof TopicFragment) {
                        ((TopicFragment) fragment).onTabSelected();
                    } else if (fragment instanceof MeFragment) {
                        ((MeFragment) fragment).refreshUser();
                    }
                }
                // Runs on every page change, including a move to the video page, so players are
                // released whichever page becomes visible.
                VideoPlayerManager.releaseAll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    void onVideoTabClick(View view) {
        MobileAnalyer.onEvent("TabVideoClick");
        selectTab(0);
    }

    void onTopicTabClick(View view) {
        MobileAnalyer.onEvent("TabTopicClick");
        selectTab(1);
    }

    void onMeTabClick(View view) {
        MobileAnalyer.onEvent("TabMeClick");
        selectTab(2);
    }

    /**
     * Positions outside 0 to 2 still overwrite mCurrentItem but leave the pager and labels
     * unchanged. Passing false jumps without a scroll animation; a real page change still fires
     * onPageSelected in the listener added by bindListeners.
     */
    public void selectTab(int position) {
        mCurrentItem = position;
        switch (position) {
            case 0:
                mViewPager.setCurrentItem(0, false);
                mVideoText.setSelected(true);
                mMovieText.setSelected(false);
                mMeText.setSelected(false);
                break;
            case 1:
                mViewPager.setCurrentItem(1, false);
                mVideoText.setSelected(false);
                mMovieText.setSelected(true);
                mMeText.setSelected(false);
                break;
            case 2:
                mViewPager.setCurrentItem(2, false);
                mVideoText.setSelected(false);
                mMovieText.setSelected(false);
                mMeText.setSelected(true);
                break;
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit warning; starting at 0
     * means the first press always shows the warning.
     */
    protected long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eat;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // a second back press within two seconds exits the app
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    // Example: the warning shows at t = 10000 ms. A press at 11500 gives 1500, not
                    // over 2000, so the app exits. A press at 12500 gives 2500, so the warning
                    // shows again and the timer restarts.
                    ToastUtils.showToast(R.string.exit_warn);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // Broadcasts a finish request, hands AppExitManager.exitApp to the
                    // single-thread pool so it runs off the UI thread, then finishes this
                    // activity.
                    ActivityFinishManager.sendFinishBroadcast(getApplicationContext());
                    KDSingleThreadPool.getInstance().execute(()->AppExitManager.exitApp());
                    finish();
                }
                // Both branches report the back key as not consumed.
                eat = false;
                break;
            default:
                eat = super.onKeyDown(keyCode, event);
                break;
        }
        return eat;
    }

    /**
     * Creates a fresh fragment per position whenever the base adapter calls getItem; getFragment,
     * used by the page listener, comes from the base adapter.
     */
    static class HomePagerAdapter extends KDFragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = VideoFragment.newInstance();
                    break;
                case 1:
                    fragment = TopicFragment.newInstance();
                    break;
                case 2:
                    fragment = MeFragment.newInstance();
                    break;
                // Unreachable while getCount returns 3, since the pager asks only for positions 0
                // to 2.
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the superclass has written its state and adds mCurrentItem to the same
        // bundle.
        Icepick.saveInstanceState(this, outState);
    }

}
