/*
 * Hosts a horizontally paged set of video detail pages, one fragment per VideoModel. Static
 * factories pack the models and an optional viewing record into the intent. initViews builds the
 * pager adapter from the presenter's models and record, and initData attaches that adapter to the
 * pager. The back key, the toolbar back button and finish() all route through handleBackPress, and
 * the exiting flag makes sure finish() really closes only once. A VideoPlayerManager created in
 * onCreate follows the activity lifecycle and asks the current page's fragment about playback,
 * while the bus subscription forwards follow changes to the current page.
 */
package com.lornenix.android.ui.video.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.android.ui.bus.BusProvider;
import com.android.ui.viewpager.BoundaryViewPager;
import com.android.ui.viewpager.KDFragmentStatePagerAdapter;
import com.lornenix.android.R;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.component.service.video.VideoPlayerManager;
import com.lornenix.android.data.bus.UserFollowEvent;
import com.lornenix.android.data.model.ShareEntity;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.model.VideoRecordModel;
import com.lornenix.android.ui.base.activity.AbsActionBarActivity;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.home.HomeActivity;
import com.lornenix.android.ui.share.ShareDialog;
import com.lornenix.android.ui.video.detail.presenter.VideoDetailActivityPresenter;
import com.lornenix.android.ui.video.detail.standard.IVideoDetailActivity;
import com.lornenix.android.ui.video.detail.view.VideoDetailActivityMvpView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页面容器
 */

public class VideoDetailActivity extends AbsActionBarActivity implements IVideoDetailActivity, VideoDetailActivityMvpView {

    /**
     * Assigned directly by VideoDetailActivity$$ViewBinder, so it cannot be private. It stays null
     * until binding runs.
     */
    @BindView(R.id.view_pager)
    BoundaryViewPager mViewPager;

    /**
     * Built in initViews. Later methods use it without null checks, so they rely on initViews
     * having already run.
     */
    VideoDetailPagerAdapter pagerAdapter;
    /**
     * handleBackPress sets this to true and initViews resets it to false. finish() reads it to
     * tell a first close request, which runs the back logic, from the later call that actually
     * closes.
     */
    private boolean exiting;

    private VideoPlayerManager playerManager;


    /**
     * Wraps one model in a single-item list with no record, so the pager shows exactly one page.
     */
    public static Intent createIntent(Context context, VideoModel videoModel) {
        ArrayList<VideoModel> models = new ArrayList<VideoModel>();
        models.add(videoModel);
        return createIntentForModels(context, models, null);
    }
    public static Intent createIntentWithRecord(Context context, VideoModel videoModel, VideoRecordModel record) {
        ArrayList<VideoModel> models = new ArrayList<VideoModel>();
        models.add(videoModel);
        return createIntentForModels(context, models, record);
    }

    /**
     * Builds a minimal model from just the id through VideoModel.fromIdAndPosition, then opens it
     * as a single page.
     */
    public static Intent createIntentFromString(Context context, String id) {
        VideoModel model = VideoModel.fromIdAndPosition(id, 1);
        return createIntent(context, model);
    }

    /**
     * Puts the models under "IntentModels" and the record, which may be null, under
     * "IntentModelExt". Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
     * non-Activity context such as a Service, which is why that flag is added.
     */
    public static Intent createIntentForModels(Context context, ArrayList<VideoModel> videoModels, VideoRecordModel record) {
        final Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putParcelableArrayListExtra("IntentModels", videoModels);
        intent.putExtra("IntentModelExt", record);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    /**
     * 处理 back
     * @return 返回true，表示交给别的页面处理，注意返回true，要执行finish
     */
    private boolean handleBackPress() {
        // This must be set before finish() is called below. That finish() re-enters the override,
        // sees exiting as true, and closes instead of running this method again.
        exiting = true;

        boolean isInterceptByOtherPage = false;
        //第一个页面的视频处于暂停状态时，返回首页
        VideoDetailFragment fragment = (VideoDetailFragment) pagerAdapter.getFragment(0);
        // Checks page 0, not the current page. If that video is a series video, the user goes to
        // the home screen instead of back.
        if (fragment != null && fragment.shouldExitToHome()) {
            // Opens the home screen with no animation, and overridePendingTransition(0, 0) also
            // removes this activity's exit transition.
            Intent intent = HomeActivity.newIntent(getContext());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityNoResult(intent);

            overridePendingTransition(0, 0);
            finish();

            isInterceptByOtherPage = true;
        } else {
            // Otherwise the page closes with the swipe exit, and the method returns false.
            swipeToFinish();
        }
        return isInterceptByOtherPage;
    }

    /**
     * A hook subclasses can override to supply another presenter. initViews casts the presenter to
     * VideoDetailActivityPresenter, so any override must still return that type.
     */
    protected VideoDetailActivityPresenter createDetailPresenter(Context context) {
        return new VideoDetailActivityPresenter(context);
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return createDetailPresenter(context);
    }

    void onBackClicked(View view) {
        handleBackPress();
    }

    void onShareClicked(View view) {
        // getDetailFragment returns null for an index past the adapter's fragment list. Sharing is
        // ignored while the current fragment reports a status view showing.
        VideoDetailFragment fragment = pagerAdapter.getDetailFragment(mViewPager.getCurrentItem());
        if (fragment != null && fragment.isStatusShowing())
            return;

        // The model is read from the fragment, so nothing is shared when the current page has no
        // fragment yet.
        VideoModel videoModel = pagerAdapter.getVideoModel(mViewPager.getCurrentItem());
        if (videoModel != null) {
            Intent intent = ShareDialog.createIntent(ShareEntity.fromVideo(videoModel, "VideoDetail"));
            new ShareDialog(this, intent).show();
            MobileAnalyer.onEvent("VideoDetailShareClick");
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //每次左右滑动后，通知当前要展示的view，去加载数据
                VideoDetailFragment fragment = (VideoDetailFragment) pagerAdapter.getFragment(position);
                // getFragment may give null for a position, and then no load is started.
                if (fragment != null) {
                    fragment.loadIfNeeded();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //初始化顶部栏的效果
        setToolsIcon(R.drawable.btn_share_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClicked(v);
            }
        });
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });
    }

    @Override
    public void setPlayerState(int state) {
        // playerManager is created in onCreate, so this must not be called before onCreate.
        playerManager.setState(state);
    }

    @Override
    public void finish() {
        // First call: handleBackPress sets exiting to true. Then either its own finish() reaches
        // the else branch, or it hands off to swipeToFinish.
        if (!exiting)
            handleBackPress();
        else {
            // The player is given state 1 just before the activity really finishes.
            setPlayerState(1);
            super.finish();
        }
    }

    @Override
    protected void initViews() {
        exiting = false;
        // Reads the models and record from the presenter, which createPresenter guarantees is a
        // VideoDetailActivityPresenter.
        pagerAdapter = new VideoDetailPagerAdapter(
                ((VideoDetailActivityPresenter) getPresenter()).getModels(),
                getSupportFragmentManager(),
                ((VideoDetailActivityPresenter) getPresenter()).getVideoRecord());
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setRequestDisallowViews(getSwipeBackLayout());
        mViewPager.setRightEnable(false);
        //初始化状态栏
        applyActionBarTheme(4);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener looks up the current fragment at each callback, not once at setup, so it
        // follows page swipes.
        playerManager = new VideoPlayerManager();
        playerManager.setListener(new VideoPlayerManager.OnVideoControlListener() {
            @Override
            public boolean onBackPressed() {
                // Reports whether the current page's video is playing, or false when no fragment
                // exists at that position.
                VideoDetailFragment fragment = getCurrentFragment();
                if (fragment != null)
                    return fragment.isVideoPlaying();
                return false;
            }

            @Override
            public void onExitFullscreen() {
                VideoDetailFragment fragment = getCurrentFragment();
                // Only resets a player when the current page has a fragment.
                if (fragment != null)
                    fragment.resetPlayer();
            }

            private VideoDetailFragment getCurrentFragment() {
               return (VideoDetailFragment) pagerAdapter.getFragment(mViewPager.getCurrentItem());
            }
        });

        // The static release is called on every creation of this screen.
        VideoPlayerManager.releaseAll();

        // Lets Otto deliver UserFollowEvent to updateUserInfo. The matching unregister in
        // onDestroy stops the bus from holding a destroyed activity.
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercepted = false;

        // Only the back key goes through handleBackPress. Every other key is passed to super and
        // its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBackPress()) {
                intercepted = false;
            }
        } else {
            intercepted = super.onKeyDown(keyCode, event);
        }


        return intercepted;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing forwards to the manager's back handling, and onResume calls exitFullscreen on
        // the manager.
        playerManager.handleBackPress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerManager.exitFullscreen();
    }

    @Override
    protected boolean shouldInterceptBack() {
        return true;
    }

    /**
     * 用户状态改变监听
     */
    @Subscribe
    public void updateUserInfo(UserFollowEvent e) {
        // Only the page currently shown receives the new follow state; other created pages are not
        // updated here.
        VideoDetailFragment fragment = pagerAdapter.getDetailFragment(mViewPager.getCurrentItem());
        if (fragment != null) {
            fragment.updateFollow(e.getFollowing());
        }
    }

    /**
     * Creates one VideoDetailFragment per model as pages are needed, and looks fragments up again
     * by index for the activity.
     */
    static class VideoDetailPagerAdapter extends KDFragmentStatePagerAdapter {
        private List<VideoModel> videoModels;
        private VideoRecordModel recordModel;

        public VideoDetailPagerAdapter(List<VideoModel> videoModels, FragmentManager fm, VideoRecordModel recordModel) {
            super(fm);

            this.videoModels = videoModels;
            this.recordModel = recordModel;
        }

        @Override
        public int getCount() {
            // A null model list gives zero pages instead of failing.
            return videoModels == null ? 0 : videoModels.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Every page gets the same recordModel, not only the first one.
            return VideoDetailFragment.newInstance(videoModels.get(position), recordModel);
        }

        /**
         * Returns null when the fragment list is null or the position is past its end. For
         * example, with a list of size 2, position 2 gives null. The cast holds because getItem
         * only creates VideoDetailFragment instances.
         */
        public VideoDetailFragment getDetailFragment(int position) {
            List<Fragment> fragments = getFragments();
            if (fragments == null || fragments.size() <= position)
                return null;

            return (VideoDetailFragment) fragments.get(position);
        }

        public VideoModel getVideoModel(int position) {
            VideoDetailFragment fragment = getDetailFragment(position);
            // Returns the fragment's own model, or null when there is no fragment at that
            // position.
            return fragment == null ? null : fragment.getVideoModel();
        }


    }
}
