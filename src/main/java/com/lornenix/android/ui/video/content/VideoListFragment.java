/*
 * Shows a paged, pull-to-refresh list of videos for one category, acting as the view for a
 * VideoListPresenter that owns the video list the adapter displays. Pages are requested with
 * loadPage: mode 1 on the lazy first load and error retry, mode 2 on a swipe refresh, and mode 3
 * when the footer loading view refreshes after a scroll to the bottom. The presenter reports back
 * through showVideoPage, showLoadMoreState and notifyData, which update the footer, the adapter
 * and a transient update-tips banner that a MessageHandler hides after 1350 ms. Like and
 * source-parse results arrive as bus events and are applied only when their category matches.
 */
package com.lornenix.android.ui.video.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.common.util.log.LogUtil;
import com.android.common.util.network.NetWorkHelper;
import com.android.common.util.ui.ToastUtils;
import com.android.ui.bus.BusProvider;
import com.android.ui.handler.IMessageHandler;
import com.android.ui.handler.MessageHandler;
import com.android.ui.handler.UIHandler;
import com.lornenix.android.R;
import com.lornenix.android.component.exception.KDRuntimeException;
import com.lornenix.android.component.service.UserManager;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.data.bus.VideoDeclareEvent;
import com.lornenix.android.data.bus.VideoUrlParseEvent;
import com.lornenix.android.data.model.ShareEntity;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.data.model.VideoCategoryModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.model.VideoRecordModel;
import com.lornenix.android.ui.base.fragment.AbsLazyMvpFragment;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.base.widget.KDStatusView;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.share.ShareDialog;
import com.lornenix.android.ui.video.content.adapter.VideoListAdapter;
import com.lornenix.android.ui.video.content.presenter.VideoListPresenter;
import com.lornenix.android.ui.video.content.view.VideoListMvpView;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;
import com.lornenix.android.utils.animator.ViewAnimatorUtils;
import com.squareup.otto.Subscribe;

public class VideoListFragment extends AbsLazyMvpFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        IMessageHandler,
        UserManager.OnLoginClickListener,
        VideoListMvpView {

    /**
     * Filled by the generated ViewBinder and set back to null when it unbinds.
     */
    @BindView(R.id.video_refresh_layout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.video_list_view) ListView mListView;
    @BindView(R.id.status_stub) ViewStub mStatusStub;
    @BindView(R.id.update_tips) TextView mUpdateTips;

    /**
     * Created in initViews; loadMore, showLoadMoreState, onRefresh and onDestroy all use it.
     */
    private MDLoadingView footerLoadingView;
    /**
     * Inflated from mStatusStub on first use and cached, since a ViewStub can be inflated only
     * once.
     */
    private KDStatusView statusView;
    /**
     * Created on first scheduleTipsHide; message code 1 means hide the update tips.
     */
    private MessageHandler tipsHandler;

    /**
     * Created in initEvents over the presenter's video list, so initEvents must run before
     * initViews attaches it to the list.
     */
    VideoListAdapter adapter;

    /**
     * Always create the fragment through this method, because initEvents throws when the fragment
     * has no arguments.
     */
    public static VideoListFragment newInstance(VideoCategoryModel model) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle arguments = new Bundle();
        // The category travels under the "IntentModel" key, which any reader of these arguments
        // has to use too.
        arguments.putParcelable("IntentModel", model);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Starts footer loading only when the network is up, neither the header nor the footer is
     * already loading, and the presenter reports more pages; otherwise nothing happens, so
     * repeated triggers never stack requests. The footer's refresh listener set in loadData then
     * calls loadNextPage.
     */
    final void loadMore() {
        if (NetWorkHelper.isNetworkAvailable(getContext()) &&
                !mRefreshLayout.isRefreshing() && // not show header loading, show footer loading
                !footerLoadingView.isRefreshing() && // not show footer loading
                ((VideoListPresenter) getPresenter()).getHasMore()) {
            footerLoadingView.setRefreshing(true);
        }
    }

    private KDStatusView getStatusView() {
        if (statusView == null) {
            statusView = (KDStatusView) mStatusStub.inflate();
            statusView.setOnErrorListener(new KDStatusView.OnErrorListener() {
                @Override
                public void onError() {
                    // Tapping retry on the error view reloads from the first page (mode 1).
                    reloadFirstPage();
                }
            });
        }
        return statusView;
    }

    private void scheduleTipsHide() {
        if (tipsHandler == null) {
            tipsHandler = new MessageHandler(this);
        }
        // Clearing any pending hide first means each new tip restarts the 1350 ms countdown
        // instead of queueing several hides.
        tipsHandler.removeMessages(1);
        tipsHandler.sendEmptyMessageDelayed(1, 1350);
    }

    @Override protected MvpPresenter createPresenter(Context context) {
        return buildPresenter(context);
    }

    @Override public void onShow() {
        MobileAnalyer.onEvent("VideoListLikedClick");
        // Refreshes the rows when the fragment is shown, since bus events may have changed items
        // while it was hidden.
        adapter.notifyDataSetChanged();
    }

    @Override public void showVideoPage(int totalCount, int pageCount, int from) {
        // Tips appear only when there are videos and the load was not a next-page load (from 3);
        // pageCount 5 formats 5 into the update string, while 0 shows the completed text.
        if (totalCount > 0 && from != 3) {
            if (pageCount > 0) {
                mUpdateTips.setText(String.format(getResources().getString(R.string.video_update_tips), pageCount));
            } else {
                mUpdateTips.setText(getString(R.string.video_update_completed));
            }
            mUpdateTips.setVisibility(View.VISIBLE);
            // The banner is made visible but transparent so it gets laid out; the posted runnable
            // then runs after layout, when showTipsAnimated can read a real width and height.
            mUpdateTips.setAlpha(0);
            mUpdateTips.post(new Runnable() {
                @Override
                public void run() {
                    showTipsAnimated();
                }
            });
        }
    }

    @Override public void showLoadMoreState(int from, boolean success) {
        if (footerLoadingView != null) {
            // Footer views are ensured before the loading spinner is stopped and a state is set.
            footerLoadingView.ensureViews();
            footerLoadingView.setRefreshing(false);
            if (success) {
                // On success, modes 3 and 1 show state 2 when no pages remain and 4 otherwise,
                // mode 2 always shows 4, and any other mode leaves the state as it is; every
                // failure shows 4.
                if (from == 3 || from == 1) {
                    if (!((VideoListPresenter) getPresenter()).getHasMore()) {
                        footerLoadingView.showStateUnlessCompleted(2);
                    } else {
                        footerLoadingView.showStateUnlessCompleted(4);
                    }
                } else if (from == 2) {
                    footerLoadingView.showStateUnlessCompleted(4);
                }
            } else {
                footerLoadingView.showStateUnlessCompleted(4);
            }
        }
    }

    @Override public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.tipsHandler.removeMessages(1);
                // Hiding is posted to the banner so the reveal-out animation runs on its queue.
                mUpdateTips.post(new Runnable() {
                    @Override
                    public void run() {
                        hideTipsAnimated();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override protected void initViews(View view, Bundle savedInstanceState) {
        // Inflated with no parent and added as the list footer before setAdapter, an order older
        // ListView versions require.
        View footerView = getInflater().inflate(R.layout.fragment_video_list_footer, null);
        footerLoadingView = (MDLoadingView) footerView.findViewById(R.id.md_loading_view);
        footerLoadingView.setColorSchemeResources(R.color.colorAccent);
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);

        mRefreshLayout.setProgressViewOffset(
                false,
                getResources().getDimensionPixelSize(R.dimen.refresher_offset),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The banner stays hidden until showVideoPage makes it visible.
        mUpdateTips.setVisibility(View.GONE);
    }

    /**
     * args[0] must be an Integer view code: 17 opens the detail page with args[1] (a Long start
     * time) as the playback record, 4 likes the video, 7 opens the uploader's media page, and 8
     * opens the share dialog; any other code is ignored.
     */
    void onVideoItemClick(View view, VideoModel model, int pos, Object... args) {
        LogUtil.debug("Video List Item Click ");
        int whichView = (int) args[0];
        if (whichView == 17) {
            LogUtil.debug("Video List Item Click to Detail ");
            long startTime = (long) args[1];
            Intent intent = VideoDetailActivity.createIntentWithRecord(getContext(), model, VideoRecordModel.create(model.getId(), startTime));
            startActivity(intent);
            MobileAnalyer.onEvent("VideoListItemClick");
        } else if (whichView == 4) {
            MobileAnalyer.onEvent("VideoListLikeClick");
            // When this returns false the like is declared at once; otherwise onLoginSuccess
            // declares it later using the model passed here as args[0].
            if (!UserManager.showLoginDialog(getActivity(), "VideoListLike", this, model)) {
                ((VideoListPresenter) getPresenter()).declareVideo(model.getId());
            }
        } else if (whichView == 7) {
            startActivity(MediaActivity.createIntent(getContext(), model.getUserId()));
        } else if (whichView == 8) {
            MobileAnalyer.onEvent("VideoListMoreClick");
            Intent intent = ShareDialog.createIntent(ShareEntity.fromVideo(model, "VideoList"));
            ShareDialog shareDialog = new ShareDialog(getActivity(), intent);
            shareDialog.show();
        }
    }

    /**
     * Every type reloads the whole adapter, ignoring position, itemCount and extra; only
     * DataSetChanged and ItemRangeInsert also end the swipe-refresh spinner.
     */
    @Override public void notifyData(NotifyType type, int position, int itemCount, int extra) {
        switch (type) {
            case DataSetChanged:
                adapter.notifyDataSetChanged();
                onDismiss();
                break;
            case ItemRangeInsert:
                adapter.notifyDataSetChanged();
                onDismiss();
                break;
            case ItemChanged:
                adapter.notifyDataSetChanged();
                break;
            case ItemRemoved:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onLoginSuccess(String key, UserModel user, Object... args) {
        // Matches the key and the VideoModel passed when the login dialog was opened from a like
        // click.
        if ("VideoListLike".equals(key) && args != null && args.length > 0) {
            Object target = args[0];
            if (target instanceof VideoModel) {
                VideoModel bean = (VideoModel) target;
                ((VideoListPresenter) getPresenter()).declareVideo(bean.getId());
            }
        }
    }

    @Override public void onLoginError(String key, String message, Object... args) {
        ToastUtils.showToast(message);
    }

    @Override public void onLoginClick(String key, Object... args) {
        ((VideoListPresenter) getPresenter()).login(this, key, args);
        if ("VideoListLike".equals(key)) {
            MobileAnalyer.onEvent("VideoListLikeLoginClick");
        }
    }

    /**
     * The status view's retry then reloads the first page through reloadFirstPage.
     */
    @Override public void showError(Throwable e, boolean pullToRefresh) {
        getStatusView().showError();
    }

    @Override public void setRefreshing(boolean refreshing) {
        // Only true shows the empty state; false leaves the status view unchanged.
        if (refreshing) {
            getStatusView().showEmpty();
        }
    }

    @Override public void showLoading() {
        getStatusView().showLoading();
    }

    /**
     * createPresenter delegates here, so a subclass can supply a different presenter.
     */
    protected VideoListPresenter buildPresenter(Context context) {
        return new VideoListPresenter(context);
    }

    @Override public void onDismiss() {
        // Posting runs stopRefreshing on the refresh layout's queue after the current work rather
        // than mid-call.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                stopRefreshing();
            }
        });
    }

    @Override public void hideLoading() {
        getStatusView().hideLoadingIfShowing();
    }

    void hideTipsAnimated() {
        ViewAnimatorUtils.revealOut(mUpdateTips, mUpdateTips.getWidth(), mUpdateTips.getHeight(),
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The banner is hidden only once the reveal-out animation ends, so it
                        // stays visible while animating.
                        mUpdateTips.setVisibility(View.GONE);
                    }
                });
    }

    @Override protected void initEvents() {
        // The adapter is built before the argument check, so a fragment with no arguments still
        // throws after it is created.
        adapter = new VideoListAdapter(getContext(), ((VideoListPresenter) getPresenter()).getCategoryId(), ((VideoListPresenter) getPresenter()).getVideos());

        if (getArguments() == null) {
            throw new KDRuntimeException("Please send the arguments");
        }

    }

    @Override protected void loadData() {
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int pos, Object... args) {
                onVideoItemClick(view, (VideoModel) item, pos, args);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisible = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts visible rows without the footer; first 10 with 6 visible and one footer
                // gives 15.
                lastVisible = (firstVisibleItem + visibleItemCount - mListView.getFooterViewsCount());
            }

            // When scrolling stops with lastVisible within two of the adapter count (for example
            // 18 or more out of 20), a load is tried; loadMore then rechecks its own conditions.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当屏幕停止滚动
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (lastVisible >= adapter.getCount() - 2) {
                        loadMore();
                    }
                }
            }
        });
        footerLoadingView.setOnRefreshListener(new MDLoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNextPage();
            }
        });
        // Tapping the footer goes through the same checks as a scroll instead of loading directly.
        footerLoadingView.setOnLoadClickListener(new MDLoadingView.OnLoadClickListener() {
            @Override
            public void onLoadClick() {
                loadMore();
            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override public void showEmpty() {
        getStatusView().hideError();
    }

    /**
     * The first lazy load asks for the first page (mode 1).
     */
    @Override protected void lazyLoadData() {
        ((VideoListPresenter) getPresenter()).loadPage(1);
    }

    void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe methods receive bus events; onDestroy unregisters it.
        BusProvider.getBus().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pending hide messages are dropped so none reaches the fragment after it is destroyed.
        if (tipsHandler != null) tipsHandler.removeMessages(1);
        footerLoadingView.setOnRefreshListener(null);
        footerLoadingView.setOnLoadClickListener(null);
        BusProvider.getBus().unregister(this);
    }

    @Subscribe public void onHandleVideoDeclareEvent(VideoDeclareEvent event) {
        // Every subscribed fragment gets each event, so only events for this fragment's category
        // update its presenter and adapter.
        if (((VideoListPresenter) getPresenter()).getCategoryId().equals(event.getCategoryId())) {
            ((VideoListPresenter) getPresenter()).updateVideoState(event.getVideoId(), event.getDeclareResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe public void onHandleVideoUrlParseEvent(VideoUrlParseEvent event) {
        if (((VideoListPresenter) getPresenter()).getCategoryId().equals(event.getCategoryId())) {
            ((VideoListPresenter) getPresenter()).updateVideoSource(event.getVideoId(), event.getParseResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onRefresh() {
        // With nothing newer to fetch, the spinner is stopped after 500 ms and tips for the
        // current count are shown. While the footer is loading, the refresh is dismissed after 500
        // ms without a request. Otherwise the footer gets state 1 and mode 2 loads; notifyData
        // later stops the spinner.
        if (!((VideoListPresenter) getPresenter()).getHasPrevious()) { // 避免无新数据时刷新框不消失
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshWithUpdates();
                }
            }, 500);
        } else if (footerLoadingView.isRefreshing()) { // 刷新的时候避免重复点击刷新
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onDismiss();
                }
            }, 500);
        } else {
            footerLoadingView.showStateUnlessCompleted(1);
            ((VideoListPresenter) getPresenter()).loadPage(2);
        }
    }

    void refreshWithUpdates() {
        onDismiss();
        // Passing pageCount 0 and from 2 shows the completed text, but only when the presenter
        // holds at least one video.
        showVideoPage(((VideoListPresenter) getPresenter()).getVideoCount(), 0, 2);
    }

    void reloadFirstPage() {
        ((VideoListPresenter) getPresenter()).loadPage(1);
    }

    void showTipsAnimated() {
        mUpdateTips.setAlpha(1F);
        int cx = mUpdateTips.getWidth();
        int cy = mUpdateTips.getHeight();

        // The reveal starts from the bottom-right corner, because the banner's width and height
        // are passed as its center.
        ViewAnimatorUtils.revealIn(mUpdateTips, cx, cy);

        // Each show schedules its own hide 1350 ms later.
        scheduleTipsHide();
    }

    void loadNextPage() {
        ((VideoListPresenter) getPresenter()).loadPage(3);
    }
}
