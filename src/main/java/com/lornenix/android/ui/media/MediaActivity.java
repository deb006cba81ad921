/*
 * Shows one publisher's page: a header with avatar, name, digest, counts and a follow button,
 * above a two-tab pager of videos and topics. MediaPresenter loads the data. Its callbacks
 * notifyData and onFollowChanged redraw the header from the presenter's model, and showVideos
 * hands each JSON section to its tab's fragment. A follow tap passes through the login gate and
 * reaches declare either at once or from onLoginSuccess with the saved flag. The back key and the
 * action bar back button share handleBack.
 */
package com.lornenix.android.ui.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.common.util.ui.ToastUtils;
import com.android.ui.bus.BusProvider;
import com.android.ui.viewpager.header.OuterPagerAdapter;
import com.android.ui.viewpager.header.OuterScroller;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.component.service.UserManager;
import com.lornenix.android.data.bus.UserFollowEvent;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.activity.AbsActionBarActivity;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.base.widget.KDHeaderViewPager;
import com.lornenix.android.ui.base.widget.KDStatusView;
import com.lornenix.android.ui.home.HomeActivity;
import com.lornenix.android.ui.media.presenter.MediaPresenter;
import com.lornenix.android.ui.media.view.MediaMvpView;
import com.lornenix.android.utils.bitmap.FrescoUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 发布者页面：头部信息、关注，以及视频和专题两个列表
 */
public class MediaActivity extends AbsActionBarActivity implements MediaMvpView, UserManager.OnLoginClickListener {
    @BindView(R.id.media_header)
    View mHeader;
    @BindView(R.id.media_avatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.media_name)
    TextView mName;
    @BindView(R.id.media_digest)
    TextView mDigest;
    @BindView(R.id.media_follow_num)
    TextView mFollowNum;
    @BindView(R.id.media_video_num)
    TextView mVideoNum;
    @BindView(R.id.media_follow)
    TextView mFollow;
    @BindView(R.id.media_view_pager)
    KDHeaderViewPager mViewPager;
    @BindView(R.id.media_status_view)
    KDStatusView mStatusView;

    /**
     * Created in initViews; showVideos reads its fragments through it.
     */
    MediaPagerAdapter pagerAdapter;

    /**
     * Position 2: only the publisher id is known, so the page loads with its status view.
     */
    public static Intent createIntent(Context context, String mediaId) {
        return createIntentForModel(context, VideoModel.fromUserIdAndPosition(mediaId, 2));
    }

    /**
     * Position 4: opened from a push; back goes to the home screen.
     */
    public static Intent createIntentForId(Context context, String mediaId) {
        return createIntentForModel(context, VideoModel.fromUserIdAndPosition(mediaId, 4));
    }

    /**
     * Same as createIntent.
     */
    public static Intent newIntent(Context context, String mediaId) {
        return createIntent(context, mediaId);
    }

    private static Intent createIntentForModel(Context context, VideoModel model) {
        Intent intent = new Intent(context, MediaActivity.class);
        // The whole model travels as one extra under this key.
        intent.putExtra("IntentModel", model);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task to start into, so Android requires
            // NEW_TASK to launch an Activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    /**
     * Overridable factory. Whatever it returns must be a MediaPresenter because getMediaPresenter
     * casts to that type.
     */
    protected MediaPresenter newPresenter(Context context) {
        return new MediaPresenter(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }

    @Override
    protected void initViews() {
        // The header scrolls with the lists, so the pager holds it above its tabs.
        ((ViewGroup) mHeader.getParent()).removeView(mHeader);
        // The header is detached first because a view that still has a parent cannot be added to
        // another.
        mViewPager.addHeaderView(mHeader);
        // Two titles give getCount 2, which matches the two-slot fragments array in the adapter.
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), getString(R.string.tab_video), getString(R.string.tab_topic));
        mViewPager.setPagerAdapter(pagerAdapter);
        // A retry from the error state always loads with argument 2.
        mStatusView.setOnErrorListener(() -> getMediaPresenter().loadMedia(2));
    }

    @Override
    protected void initData() {
        applyActionBarTheme(3);
        // loadMedia gets 2 when isSpecial is true and 1 otherwise.
        getMediaPresenter().loadMedia(getMediaPresenter().isSpecial() ? 2 : 1);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        setBackListener(v -> handleBack());
        mFollow.setOnClickListener(this::onFollowClick);
    }

    MediaPresenter getMediaPresenter() {
        return (MediaPresenter) getPresenter();
    }

    void onFollowClick(View view) {
        // The button's selected state mirrors the current follow state (see showFollow), so a tap
        // requests the opposite.
        boolean follow = !mFollow.isSelected();
        // When no login dialog is shown, declare runs at once. Otherwise the tag and flag come
        // back through onLoginSuccess, which checks them before calling declare.
        if (!UserManager.showLoginDialog(this, "MediaFollow", this, follow)) {
            declare(follow);
        }
    }

    void declare(boolean follow) {
        VideoModel model = getMediaPresenter().getModel();
        // mid first, then vid: the order of the follow request's fields
        getMediaPresenter().updateDeclare(model.getUserId(), model.getId(), follow);
        // The event carries the requested state and is posted right after the request is issued,
        // without waiting for its result.
        BusProvider.getBus().post(new UserFollowEvent(follow));
    }

    private void showHeader(VideoModel model) {
        mAvatar.setImageURI(FrescoUtils.parseUri(model.getAvatar()));
        mName.setText(model.getUserName());
        mDigest.setText(model.getDigest());
        // Both strings are format patterns filled with the model's counts, using the default
        // locale for digits.
        mFollowNum.setText(String.format(Locale.getDefault(), getString(R.string.media_topic_follow), model.getFollowNum()));
        mVideoNum.setText(String.format(Locale.getDefault(), getString(R.string.media_play_num), model.getVideoNum()));
        showFollow(model.getFollowed());
    }

    private void showFollow(boolean followed) {
        // Setting selected here is what onFollowClick reads back on the next tap.
        mFollow.setSelected(followed);
        mFollow.setText(followed ? R.string.followed : R.string.follow);
    }

    private void handleBack() {
        // For a special type, the page is replaced by the home screen with no transition
        // animation; otherwise it closes through swipeToFinish.
        if (getMediaPresenter().isSpecialType()) {
            Intent intent = HomeActivity.newIntent(getContext());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityNoResult(intent);
            overridePendingTransition(0, 0);
            finish();
        } else {
            swipeToFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // Returning true consumes the key, so the default back handling does not also finish
            // the Activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void notifyData(NotifyType type, int from, int to, int extra) {
        showHeader(getMediaPresenter().getModel());
    }

    @Override
    public void showVideos(VideoModel video, JSONObject json) {
        // The fragment is null if the pager has not created that page yet, in which case its
        // section is dropped. optJSONObject gives null for a missing key, and that null is passed
        // on to loadVideo.
        AbsMediaFragment videoFragment = pagerAdapter.getFragment(0);
        if (videoFragment != null) {
            videoFragment.loadVideo(video, json.optJSONObject("video"));
        }
        AbsMediaFragment topicFragment = pagerAdapter.getFragment(1);
        if (topicFragment != null) {
            topicFragment.loadVideo(video, json.optJSONObject("topic"));
        }
    }

    @Override
    public void onFollowChanged(boolean followed) {
        showHeader(getMediaPresenter().getModel());
    }

    @Override
    public void onLoadComplete() {
        mViewPager.refreshLayout();
    }

    @Override
    public void showError(Throwable e, boolean forLoadMore) {
        mStatusView.showError();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            mStatusView.showEmpty();
        }
    }

    @Override
    public void showLoading() {
        mStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        mStatusView.hideLoadingIfShowing();
    }

    @Override
    public void showEmpty() {
        mStatusView.hideError();
    }

    @Override
    public void onLoginClick(String tag, Object... args) {
        getMediaPresenter().login(this, tag, args);
    }

    @Override
    public void onLoginSuccess(String tag, UserModel user, Object... args) {
        // Other tags, missing arguments or a non-Boolean first argument are ignored, so the cast
        // below cannot fail.
        if ("MediaFollow".equals(tag) && args != null && args.length > 0 && args[0] instanceof Boolean) {
            declare((Boolean) args[0]);
        }
    }

    @Override
    public void onLoginError(String tag, String message, Object... args) {
        ToastUtils.showToast(message);
    }

    /**
     * Page 0 the publisher's videos, page 1 the publisher's topics. Each page binds its list to the
     * header pager when it is instantiated.
     */
    static class MediaPagerAdapter extends FragmentPagerAdapter implements OuterPagerAdapter {
        private final String[] titles;
        /**
         * Slot n is filled when page n is instantiated and stays null until then.
         */
        private final AbsMediaFragment[] fragments = new AbsMediaFragment[2];
        /**
         * Set by the header pager through bindScroller and passed to each fragment as it is
         * instantiated.
         */
        private OuterScroller outerScroller;

        MediaPagerAdapter(FragmentManager fm, String... titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the video list; any other position gives the topic list.
            return position == 0 ? MediaVideoFragment.newInstance() : MediaTopicFragment.newInstance();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the FragmentManager's existing fragment or one from getItem,
            // so both restored and new pages get the scroller and a slot here.
            AbsMediaFragment fragment = (AbsMediaFragment) super.instantiateItem(container, position);
            // outerScroller is still null if bindScroller has not run before the page is created.
            fragment.setOuterScroller(outerScroller, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void bindScroller(OuterScroller outerScroller) {
            this.outerScroller = outerScroller;
        }

        AbsMediaFragment getFragment(int position) {
            // Positions above 1 throw ArrayIndexOutOfBoundsException; a page not yet instantiated
            // returns null.
            return fragments[position];
        }
    }
}
