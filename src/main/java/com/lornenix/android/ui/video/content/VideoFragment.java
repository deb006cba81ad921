/*
 * Shows video categories as tabs over a pager, with one VideoListFragment for each category.
 * initEvents creates the adapter, and initViews attaches it to the pager and tabs and asks the
 * presenter to load categories. showVideoCategories fills the adapter and reselects the saved tab.
 * Selecting a page releases players, asks that page to load if needed and records the category
 * shown. The fragment stays registered on the event bus from onCreate to onDestroy.
 */
package com.lornenix.android.ui.video.content;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.android.ui.bus.BusProvider;
import com.android.ui.viewpager.KDFragmentStatePagerAdapter;
import com.lornenix.android.R;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.component.service.video.VideoPlayerManager;
import com.lornenix.android.data.model.VideoCategoryModel;
import com.lornenix.android.ui.base.fragment.AbsMvpFragment;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.video.content.presenter.VideoPresenter;
import com.lornenix.android.ui.video.content.view.VideoMvpView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import icepick.Icepick;
import icepick.State;

import java.util.List;

public class VideoFragment extends AbsMvpFragment implements VideoMvpView {

    /**
     * Created in initEvents. initViews sets it on the pager, so it must already exist by then.
     */
    VideoPagerAdapter pagerAdapter;
    /**
     * 当前界面
     */
    @State
    int mCurrentItem;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.video_view_pager)
    ViewPager mViewPager;

    public static VideoFragment newInstance() {
        // Arguments are set to an empty bundle, so getArguments is not null.
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return buildPresenter(context);
    }

    /**
     * Requires mViewPager to be bound. The change jumps without smooth scrolling, then logs the
     * category name for that index.
     */
    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        mViewPager.setCurrentItem(mCurrentItem, false);
        MobileAnalyer.onEventLabel("VideoListCategoryDisplay", ((VideoPresenter) getPresenter()).getCategoryName(mCurrentItem));
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        mViewPager.setAdapter(pagerAdapter);
        // The pager already has its adapter at this point, so the tabs are built from the
        // adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ((VideoPresenter) getPresenter()).loadCategories();
    }

    @Override
    public void showVideoCategories(List<VideoCategoryModel> categories) {
        // The adapter is filled and notified before reselecting. Example: a saved index of 2 with
        // 5 categories restores the third tab.
        pagerAdapter.setCategories(categories);
        pagerAdapter.notifyDataSetChanged();
        setCurrentItem(mCurrentItem);
    }

    protected VideoPresenter buildPresenter(Context context) {
        return new VideoPresenter(context);
    }

    @Override
    protected void initEvents() {
        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
    }


    @Override
    protected void loadData() {
        // Page selection drives loading, so a page only loads its videos once the user switches to
        // it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any playing video before the new page takes over.
                VideoPlayerManager.releaseAll();
                // getFragment can return null for a page not created yet. In that case neither
                // loadIfNeeded nor setCurrentItem runs, and mCurrentItem keeps its old value.
                VideoListFragment fragment = (VideoListFragment) pagerAdapter.getFragment(position);
                if (fragment != null) {
                    fragment.loadIfNeeded();
                    setCurrentItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Players are released and the saved index is restored before any views are built.
        VideoPlayerManager.releaseAll();
        Icepick.restoreInstanceState(this, savedInstanceState);

        BusProvider.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops every video player.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * State pager adapter over the category list. getCount is 0 until categories are set, so no
     * page is built before they arrive.
     */
    static class VideoPagerAdapter extends KDFragmentStatePagerAdapter {

        private List<VideoCategoryModel> categories;

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            VideoCategoryModel model = categories.get(position);
            // Each page's fragment is built from its category model.
            return VideoListFragment.newInstance(model);
        }

        public void setCategories(List<VideoCategoryModel> categories) {
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles become the tab labels through setupWithViewPager.
            return categories.get(position).getName();
        }
    }
}
