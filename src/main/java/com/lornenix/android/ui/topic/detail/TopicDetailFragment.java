/*
 * Shows one topic as a vertical list of the topic and its videos. Pull-to-refresh sits at the top,
 * and a footer loading view handles paging at the bottom. The presenter owns the topic and the
 * video list. The adapter is built on that list in initEvents, attached in initViews and given
 * listeners in loadData, so initEvents must run before initViews. lazyLoadData starts the first
 * request, and the presenter reports back through notifyData, onPageLoaded, showError and
 * hideProgress. A lazily inflated status view covers the list while loading, empty or in error,
 * and the scroll offset goes to the host activity to fade its action bar.
 */
package com.lornenix.android.ui.topic.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.android.common.util.network.NetWorkHelper;
import com.android.ui.handler.UIHandler;
import com.lornenix.android.R;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.data.model.TopicModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.fragment.AbsLazyMvpFragment;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.base.widget.KDStatusView;
import com.lornenix.android.ui.base.widget.RecyclerItemDecoration;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.ui.media.MediaActivity;
import com.lornenix.android.ui.topic.detail.adapter.TopicDetailAdapter;
import com.lornenix.android.ui.topic.detail.presenter.TopicDetailFragmentPresenter;
import com.lornenix.android.ui.topic.detail.standard.ITopicDetailActivity;
import com.lornenix.android.ui.topic.detail.view.TopicDetailFragmentMvpView;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;

public class TopicDetailFragment extends AbsLazyMvpFragment implements SwipeRefreshLayout.OnRefreshListener, TopicDetailFragmentMvpView {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rcv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.status_stub)
    ViewStub mStatusStub;
    TopicDetailAdapter adapter;
    LinearLayoutManager layoutManager;
    private MDLoadingView loadingView;
    private KDStatusView statusView;

    /**
     * The model is kept in the arguments under "IntentModel", so it is restored when the system
     * recreates the fragment.
     */
    public static TopicDetailFragment newInstance(TopicModel model) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("IntentModel", model);
        fragment.setArguments(args);
        return fragment;
    }

    private void showActivityTitle(String title) {
        ITopicDetailActivity activity = getParentActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    // The status view is inflated lazily from its stub
    private KDStatusView getStatusView() {
        if (statusView == null) {
            // ViewStub.inflate can run only once, so the result is cached. The retry listener is
            // attached at that single inflation.
            statusView = (KDStatusView) mStatusStub.inflate();
            statusView.setOnErrorListener(this::retryLoad);
        }
        return statusView;
    }

    final ITopicDetailActivity getParentActivity() {
        FragmentActivity activity = getActivity();
        // The cast assumes the host implements ITopicDetailActivity; the result is null when the
        // fragment is detached.
        return activity == null ? null : (ITopicDetailActivity) activity;
    }

    final void loadMore() {
        // When offline nothing happens and no error is shown.
        if (NetWorkHelper.isNetworkAvailable(getAppContext())) {
            // Skipped while either the pull refresh or a footer load is already running.
            if (mRefreshLayout.isRefreshing() || loadingView.isRefreshing()) {
                return;
            }
            if (((TopicDetailFragmentPresenter) getPresenter()).hasMore()) {
                // No request is made here. loadNextPage is registered as the footer's refresh
                // listener in loadData.
                loadingView.setRefreshing(true);
            }
        }
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return createTopicDetailPresenter(context);
    }

    @Override
    public void onShow() {
        // Each time the page is shown, the status view is inflated if needed and switched to
        // loading.
        getStatusView().showLoading();
    }

    @Override
    public void onPageLoaded(int refreshType, boolean loaded) {
        // loadingView exists only after initViews, so an early callback is ignored.
        if (loadingView != null) {
            loadingView.ensureViews();
            loadingView.setRefreshing(false);
            // State 2 appears only when the page loaded but the presenter reports no next page.
            // Every other case shows state 4.
            if (loaded) {
                if (!((TopicDetailFragmentPresenter) getPresenter()).hasMore()) {
                    loadingView.showState(2);
                } else {
                    loadingView.showState(4);
                }
            } else {
                loadingView.showState(4);
            }
        }
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        // The footer is inflated without a parent and then handed to the adapter as its footer
        // view.
        View footer = getInflater().inflate(R.layout.fragment_topic_list_footer, null);
        loadingView = (MDLoadingView) footer.findViewById(R.id.md_loading_view);
        loadingView.setColorSchemeResources(R.color.colorAccent);
        layoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The horizontal detail margin is reused as the divider inset.
        int padding = getResources().getDimensionPixelOffset(R.dimen.video_detail_margin_horizontal);
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(getAppContext(), R.drawable.recycler_divider, padding, true));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        adapter.setFooterView(footer);
        // Offsets the pull spinner's start and end positions using the refresher dimensions.
        mRefreshLayout.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.refresher_offset), getResources().getDimensionPixelSize(R.dimen.refresher_offset_big_end));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    }

    // A null model means the topic's author header was clicked
    void onItemClick(View view, VideoModel model, int position, Object[] which) {
        if (model == null) {
            // The author id comes from the presenter's current topic.
            startActivity(MediaActivity.createIntent(getAppContext(), ((TopicDetailFragmentPresenter) getPresenter()).getTopic().getAuthorId()));
            MobileAnalyer.onEvent("TopicDetailUserClick");
        } else {
            startActivity(VideoDetailActivity.createIntent(getAppContext(), model));
            MobileAnalyer.onEvent("TopicDetailListItemClick");
        }
    }

    @Override
    public void notifyData(NotifyType type, int position, int itemCount, int extra) {
        switch (type) {
            case ItemRemoved:
                adapter.notifyItemRemoved(position);
                break;
            case ItemChanged:
                // Refreshes exactly one item at position. itemCount and extra are not used
                // here.
                adapter.notifyItemRangeChanged(position, 1);
                break;
            case ItemRangeInsert:
                // The range comes straight from the presenter: itemCount items starting at
                // position.
                adapter.notifyItemRangeInserted(position, itemCount);
                break;
            case DataSetChanged:
                // This path does not call notifyDataSetChanged. It resets the adapter's topic,
                // updates the activity title and stops the pull spinner, so the topic must be
                // non-null here.
                TopicModel model = ((TopicDetailFragmentPresenter) getPresenter()).getTopic();
                adapter.setTopic(model);
                showActivityTitle(model.getTitle());
                hideProgress();
                break;
            default:
                // Other notify types are ignored.
                break;
        }
    }

    @Override
    public void showError(Throwable e, boolean barError) {
        // Both parameters are ignored; any error switches the status view to its error state.
        getStatusView().showError();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            getStatusView().showEmpty();
        }
    }

    protected TopicDetailFragmentPresenter createTopicDetailPresenter(Context context) {
        return new TopicDetailFragmentPresenter(context);
    }

    @Override
    public void onDismiss() {
        getStatusView().hideError();
    }

    @Override
    public void onLoadMore() {
        getStatusView().hideLoadingIfShowing();
    }

    @Override
    protected void initEvents() {
        // Built before initViews attaches it, because initViews calls setAdapter and setFooterView
        // on it.
        adapter = new TopicDetailAdapter(getAppContext(), ((TopicDetailFragmentPresenter) getPresenter()).getVideos());
    }

    @Override
    protected void loadData() {
        adapter.setOnItemClickListener((viewHolder, object, position, which) -> onItemClick(viewHolder, object, position, which));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // One past the last visible index: the first visible position plus the visible child
            // count. For example, first 5 with 6 children gives 11.
            private int lastVisibleItem = 0;

            private int scrolledDistance;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount();
                // Running total of vertical scroll since this listener was added; scrolling up
                // lowers it.
                scrolledDistance += dy;
                ITopicDetailActivity parent = getParentActivity();
                if (parent != null) {
                    // Doubled before it reaches the activity, so with a 100px header the bar is
                    // opaque after 50px of scroll.
                    parent.setProgress((float) scrolledDistance * 2);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int total = layoutManager.getItemCount();
                // Loads more once scrolling stops near the end. With 21 items and 1 footer the
                // threshold is 21 - 1 - 1 = 19, so a lastVisibleItem of 19 or more triggers
                // loadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= total - 1 - adapter.getFooterCount()) {
                    loadMore();
                }
            }
        });
        // Footer refresh loads the next page, and tapping the footer retries through loadMore's
        // checks.
        loadingView.setOnRefreshListener(this::loadNextPage);
        loadingView.setOnLoadClickListener(this::loadMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_detail;
    }

    @Override
    protected void lazyLoadData() {
        // Special or video topics go straight to requestVideos(2). Other topics first show the
        // topic already held and set the title, then call requestVideos(1).
        if (((TopicDetailFragmentPresenter) getPresenter()).isSpecialOrVideoTopic()) {
            ((TopicDetailFragmentPresenter) getPresenter()).requestVideos(2);
        } else {
            TopicModel model = ((TopicDetailFragmentPresenter) getPresenter()).getTopic();
            adapter.setTopic(model);
            showActivityTitle(model.getTitle());
            ((TopicDetailFragmentPresenter) getPresenter()).requestVideos(1);
        }
    }

    public boolean isStatusViewShowing() {
        // A status view that was never inflated counts as not showing.
        return statusView != null && (statusView.isEmpty() || statusView.isLoading() || statusView.isError());
    }

    @Override
    public void onRefresh() {
        // While a footer load runs, the pull is not acted on and the spinner stops after 500 ms.
        // Otherwise the footer is reset to state 1 and requestVideos(2) reloads.
        if (loadingView.isRefreshing()) {
            UIHandler.postDelayed(() -> {
                hideProgress();
            }, 500L);
        } else {
            loadingView.showState(1);
            ((TopicDetailFragmentPresenter) getPresenter()).requestVideos(2);
        }
    }

    public TopicModel getTopicModel() {
        return ((TopicDetailFragmentPresenter) getPresenter()).getTopic();
    }

    @Override
    public void hideProgress() {
        // Posting queues the stop on the refresh layout's UI-thread queue instead of running it
        // inline.
        mRefreshLayout.post(this::stopRefreshing);
    }

    public boolean shouldExitToHome() {
        // The activity asks only the first page, during back handling.
        return ((TopicDetailFragmentPresenter) getPresenter()).isTypeSix();
    }

    void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Next-page request, type 3, triggered by the footer's refresh listener.
     */
    void loadNextPage() {
        ((TopicDetailFragmentPresenter) getPresenter()).requestVideos(3);
    }

    /**
     * Error retry uses the same request type, 2, as pull-to-refresh.
     */
    void retryLoad() {
        ((TopicDetailFragmentPresenter) getPresenter()).requestVideos(2);
    }
}
