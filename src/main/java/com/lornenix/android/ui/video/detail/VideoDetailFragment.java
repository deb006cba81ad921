/*
 * Shows one video with a list of related videos below it, plays the video in an embedded player,
 * and turns list clicks into navigation, follow, like and share actions. All data and state
 * changes go through a VideoDetailFragmentPresenter. It calls back through notifyData, updateLiked
 * and updateFollowed to refresh the adapter header and post changes on the event bus. The adapter
 * is created in initEvents and must exist before initViews attaches it and loadData sets its click
 * listener. Loading, error and empty states use a status view that is inflated from a stub on
 * first use.
 */
package com.lornenix.android.ui.video.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.android.common.util.ui.ToastUtils;
import com.android.ui.bus.BusProvider;
import com.lornenix.android.R;
import com.lornenix.android.component.service.UserManager;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.data.bus.VideoDeclareEvent;
import com.lornenix.android.data.model.ShareEntity;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.model.VideoRecordModel;
import com.lornenix.android.ui.base.fragment.AbsLazyMvpFragment;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.base.widget.JCVideoPlayerStandardFresco;
import com.lornenix.android.ui.base.widget.KDStatusView;
import com.lornenix.android.ui.base.widget.RecyclerItemDecoration;
import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.video.detail.adapter.VideoDetailAdapter;
import com.lornenix.android.ui.video.detail.presenter.VideoDetailFragmentPresenter;
import com.lornenix.android.ui.video.detail.standard.IVideoDetailActivity;
import com.lornenix.android.ui.video.detail.view.VideoDetailFragmentMvpView;
import com.lornenix.android.utils.time.TimeUtils;
import com.lornenix.android.utils.video.VideoUtils;

public class VideoDetailFragment extends AbsLazyMvpFragment implements UserManager.OnDialogListener, UserManager.OnLoginClickListener, VideoDetailFragmentMvpView {
    private static final String KEY_VIDEO_OBJ = "IntentModel";
    @BindView(R.id.video_player)
    JCVideoPlayerStandardFresco mVideoPlayer;

    @BindView(R.id.rcv_content)
    RecyclerView mRecyclerView;

    @BindView(R.id.status_stub)
    ViewStub mStatusStub;

    /**
     * Null until getStatusView inflates the stub; isStatusShowing treats null as nothing shown.
     */
    private KDStatusView statusView;

    private VideoDetailAdapter adapter;

    public VideoDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the video and its play record into the arguments bundle as parcelables under two keys,
     * so the fragment can be recreated from its arguments.
     */
    public static VideoDetailFragment newInstance(VideoModel videoItem, VideoRecordModel record) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_VIDEO_OBJ, videoItem);
        args.putParcelable("IntentModelExt", record);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    @Override
    protected void initEvents() {
        // The adapter is built here from the presenter's similar videos, because initViews and
        // loadData both use the adapter field and would fail on null.
        adapter = new VideoDetailAdapter(getAppContext(), ((VideoDetailFragmentPresenter) getPresenter()).getSimilarVideos());
    }

    @Override
    protected void loadData() {
        // Item models from this adapter are VideoModels; the data array carries an optional
        // action code handled in onItemClick.
        adapter.setOnItemClickListener((view, itemModel, position, data) -> onItemClick(view, itemModel, position, data));
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void showEmpty() {
        getStatusView().hideError();
    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {
        getStatusView().showError();
    }

    @Override
    public void showLoading() {
        getStatusView().showLoading();
    }

    @Override
    public void hideLoading() {
        getStatusView().hideLoadingIfShowing();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            getStatusView().showEmpty();
        }
    }

    /**
     * Protected factory so a subclass can supply another presenter; its declared return type keeps
     * every cast to VideoDetailFragmentPresenter in this class valid.
     */
    protected VideoDetailFragmentPresenter newPresenter(Context context) {
        return new VideoDetailFragmentPresenter(context);
    }

    @Override
    protected void initViews(View container, Bundle bundle) {
        LinearLayoutManager manager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        int margin = getResources().getDimensionPixelOffset(R.dimen.video_detail_margin_horizontal);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerItemDecoration(getAppContext(), R.drawable.recycler_divider, margin, false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // The selected flag records whether bindVideoPlayer has already set up the player.
        // Clearing it here lets the first bind after the views are created go ahead.
        mVideoPlayer.setSelected(false);
    }


    @Override
    protected void lazyLoadData() {
        // A series video hides the player and loads with argument 2, without a header. A single
        // video sets the header and starts playback at once, then loads with 1. For a series, the
        // header and player are bound later, when the presenter reports DataSetChanged.
        if (((VideoDetailFragmentPresenter) getPresenter()).isSeriesVideo()) {
            mVideoPlayer.setVisibility(View.INVISIBLE);
            ((VideoDetailFragmentPresenter) getPresenter()).loadVideos(2);
        } else {
            adapter.setHeaderModel(((VideoDetailFragmentPresenter) getPresenter()).getVideo());
            bindVideoPlayer();
            ((VideoDetailFragmentPresenter) getPresenter()).loadVideos(1);
        }
    }

    /**
     * True for series videos, the same check that decides how lazyLoadData loads.
     */
    public boolean shouldExitToHome() {
        return ((VideoDetailFragmentPresenter) getPresenter()).isSeriesVideo();
    }

    /**
     * Does nothing when there is no host activity or it does not implement IVideoDetailActivity.
     */
    private void notifyHostActivity(int state) {

        IVideoDetailActivity host = getDetailActivity();
        if (host != null)
            host.setPlayerState(state);
    }

    /**
     * False when the stub was never inflated; otherwise true if the status view shows empty,
     * loading or error.
     */
    public boolean isStatusShowing() {
        return statusView != null && (statusView.isEmpty() || statusView.isLoading()
                || statusView.isError());
    }

    public VideoModel getVideoModel() {
        return ((VideoDetailFragmentPresenter) getPresenter()).getVideo();
    }

    public boolean isVideoPlaying() {
        return mVideoPlayer.isPlaying();
    }

    //reset the video player
    public void resetPlayer() {
        mVideoPlayer.reset();
    }

    private void bindVideoPlayer() {
        // Skipped once set up, so a later DataSetChanged does not restart playback.
        if (!mVideoPlayer.isSelected()) {
            VideoModel videoItem = ((VideoDetailFragmentPresenter) getPresenter()).getVideo();
            String videoId = videoItem.getId();
            String gaEvent = VideoUtils.buildVideoUrl("VideoDetail", videoItem.getSourceId(), videoItem.getId());
            String url = VideoUtils.getPlayUrl(videoItem);
            mVideoPlayer.setVisibility(View.VISIBLE);
            mVideoPlayer.setSelected(true);

            // setUpWithTopUiFlag takes extra arguments as an array; here it holds only the title.
            Object[] pseudoStatisArgs = new Object[1];
            pseudoStatisArgs[0] = videoItem.getTitle();
            mVideoPlayer.setUpWithTopUiFlag(url, videoId, gaEvent, videoItem.getLargePic(), true, pseudoStatisArgs);
            // Show the formatted duration, or nothing when it is unknown
            if (videoItem.getDuration() <= 0)
                mVideoPlayer.setDurationText("");
            else
                mVideoPlayer.setDurationText(TimeUtils.formatDuration(videoItem.getDuration()));

            // Request headers built from the video go to the player, and the video itself is
            // stored as the view tag.
            mVideoPlayer.setMapHeadData(VideoUtils.parseVideoHeaders(videoItem));
            mVideoPlayer.setTag(videoItem);

            VideoRecordModel record = ((VideoDetailFragmentPresenter) getPresenter()).getVideoRecord();
            // Resume from the recorded position when the record belongs to this video
            if (record != null && videoItem.getId().equals(record.getVideoId())) {
                mVideoPlayer.playFromPosition(record.getRecordTime());
            } else {
                mVideoPlayer.startPlayback();
            }
            // Once the player is prepared, the callback reports state 1 to the host activity
            // through onPlayerPrepared.
            mVideoPlayer.setVideoPlayerLifeCycle(() -> onPlayerPrepared());
        }
    }

    void onPlayerPrepared() {
        notifyHostActivity(1);
    }


    private IVideoDetailActivity getDetailActivity() {
        if (getActivity() != null && getActivity() instanceof IVideoDetailActivity)
            return (IVideoDetailActivity) getActivity();
        return null;
    }

    void onItemClick(View view, VideoModel itemModel, int position, Object[] data) {
        // With no action code, the click opens the clicked video in a new detail screen.
        // CLEAR_TOP, NO_ANIMATION and the empty transition make the switch without animation.
        if (null == data || data.length == 0) {
            Intent intent = VideoDetailActivity.createIntent(getAppContext(), itemModel);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            launchActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
            MobileAnalyer.onEvent("VideoDetailRelatedClick");
        } else {
            // data[0] must be a boxed Integer, or the cast throws ClassCastException; codes other
            // than 4 to 8 are ignored.
            int action = (int) data[0];
            if (action == 5) {
                // follow
                MobileAnalyer.onEvent("VideoDetailFollowClick");
                // When showLoginDialog returns false, the presenter call runs now. Otherwise
                // itemModel is handed to the dialog, and the action is repeated in onLoginSuccess
                // under the same event name.
                if (!UserManager.showLoginDialog(getActivity(), "VideoDetailFollow", this, itemModel))
                    ((VideoDetailFragmentPresenter) getPresenter()).declareUser(itemModel.getUserId(), itemModel.getId(), true);
            } else if (action == 6) {
                // unfollow
                MobileAnalyer.onEvent("VideoDetailDisFollowClick");
                if (!UserManager.showLoginDialog(getActivity(), "VideoDetailDisFollow", this, itemModel))
                    ((VideoDetailFragmentPresenter) getPresenter()).declareUser(itemModel.getUserId(), itemModel.getId(), false);
            } else if (action == 4) {
                // like
                MobileAnalyer.onEvent("VideoDetailLikeClick");
                if (!UserManager.showLoginDialog(getActivity(), "VideoDetailLike", this, itemModel))
                    ((VideoDetailFragmentPresenter) getPresenter()).declareVideo(itemModel.getId());

            } else if (action == 7) {
                // open the publisher's page
                MobileAnalyer.onEvent("VideoDetailUserClick");
                Intent intent = MediaActivity.createIntent(getAppContext(), itemModel.getUserId());
                startActivity(intent);
            } else if (action == 8) {
                // share to moments
                MobileAnalyer.onEvent("VideoDetailMomentsClick");
                // isActivityFinishing is passed as a callback, so the check runs whenever the
                // presenter invokes it, not at click time.
                ShareEntity entity = ShareEntity.fromVideo(itemModel, "VideoDetail");
                ((VideoDetailFragmentPresenter) getPresenter()).shareToWeChat(entity, () -> isActivityFinishing());
            }
        }
    }

    @Override
    public void notifyData(NotifyType type, int position, int itemCount, int extra) {
        // Types not listed here are ignored.
        switch (type) {
            case ItemChanged:
                // Only the one item at position is refreshed; itemCount plays no part in this
                // case.
                adapter.notifyItemRangeChanged(position, 1);
                break;
            case DataSetChanged:
                // A full data change rebinds the header and sets up the player if that is not done
                // yet; this is how a series video gets its player after loading.
                adapter.setHeaderModel(((VideoDetailFragmentPresenter) getPresenter()).getVideo());
                bindVideoPlayer();
                break;
            case ItemRangeInsert:
                adapter.notifyItemRangeInserted(position, itemCount);
                break;
            case ItemRemoved:
                adapter.notifyItemRemoved(position);
                break;
        }
    }

    @Override
    public void onLoginClick(String event, Object... objs) {
        ((VideoDetailFragmentPresenter) getPresenter()).login(this, event, objs);
        // The presenter has already been asked to log in; the analytics event depends on which
        // action requested the login.
        if ("VideoDetailLike".equals(event)) {
            MobileAnalyer.onEvent("VideoDetailLikeLoginClick");
        } else if ("VideoDetailFollow".equals(event)) {
            MobileAnalyer.onEvent("VideoDetailFollowLoginClick");
        } else if ("VideoDetailDisFollow".equals(event)) {
            MobileAnalyer.onEvent("VideoDetailDisFollowLoginClick");
        }
    }

    @Override
    public void onLoginSuccess(String event, UserModel userModel, Object... args) {
        // args[0] is the VideoModel passed to showLoginDialog in onItemClick; any other argument
        // is ignored, and so is an unmatched event.
        if (null != args && args.length > 0 && args[0] instanceof VideoModel) {
            VideoModel itemModel = (VideoModel) args[0];
            if ("VideoDetailLike".equals(event)) {
                ((VideoDetailFragmentPresenter) getPresenter()).declareVideo(itemModel.getId());
            } else if ("VideoDetailFollow".equals(event)) {
                ((VideoDetailFragmentPresenter) getPresenter()).declareUser(itemModel.getUserId(), itemModel.getId(), true);
            } else if ("VideoDetailDisFollow".equals(event)) {
                ((VideoDetailFragmentPresenter) getPresenter()).declareUser(itemModel.getUserId(), itemModel.getId(), false);
            }
        }
    }

    @Override
    public void onLoginError(String event, String msg, Object... args) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Updates the presenter's flag first so updateFollowed redraws the header from the updated
     * video.
     */
    public void updateFollow(boolean isFollowed) {
        ((VideoDetailFragmentPresenter) getPresenter()).updateVideoFlag(isFollowed);
        updateFollowed(isFollowed);
    }

    @Override
    public void updateLiked() {
        VideoModel video = ((VideoDetailFragmentPresenter) getPresenter()).getVideo();
        // The header is redrawn from the presenter's video, then code 4 is posted with its source
        // id and id, matching the like action code in onItemClick.
        adapter.setHeaderModel(video);

        //更新EB
        BusProvider.getBus().post(new VideoDeclareEvent(video.getSourceId(),
                video.getId(), 4));
        MobileAnalyer.onEvent("VideoDetailLikedClick");
    }

    @Override
    public void updateFollowed(boolean isFollowed) {
        VideoModel video = ((VideoDetailFragmentPresenter) getPresenter()).getVideo();
        // After the header is redrawn, code 5 or 6 is posted, matching the follow and unfollow
        // action codes in onItemClick.
        adapter.setHeaderModel(video);
        //更新EB
        BusProvider.getBus().post(new VideoDeclareEvent(video.getSourceId(),
                video.getId(), isFollowed ? 5 : 6));
        if (isFollowed) {
            MobileAnalyer.onEvent("VideoDetailFollowedClick");
        } else {
            MobileAnalyer.onEvent("VideoDetailDisFollowedClick");
        }
    }

    private KDStatusView getStatusView() {
        // Inflated once and cached, because a ViewStub can be inflated only once; tapping the
        // error state calls retryLoad.
        if (statusView == null) {
            statusView = (KDStatusView) mStatusStub.inflate();
            statusView.setOnErrorListener(() -> retryLoad());
        }
        return statusView;
    }

    /**
     * Retries with argument 2 whatever kind of video is shown.
     */
    void retryLoad() {
        ((VideoDetailFragmentPresenter) getPresenter()).loadVideos(2);
    }

    boolean isActivityFinishing() {
        // A detached fragment counts as finishing.
        return getActivity() == null || getActivity().isFinishing();
    }
}
