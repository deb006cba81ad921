/*
 * Shows the home topic list: a pull-to-refresh RecyclerView over the presenter's topics, a footer
 * spinner for paging, and a status view, inflated on demand, for loading, error and empty states.
 * The first page is requested only by lazyLoadData; onTabSelected goes through loadIfNeeded.
 * Paging starts when scrolling stops near the end. loadMore switches the footer spinner on, and
 * the footer's refresh listener is wired to loadNextPage. The presenter reports back through the
 * TopicMvpView callbacks, which redraw the whole list and stop the spinners. The adapter is built
 * in initEvents, and initViews and loadData both use it.
 */
package com.lornenix.android.ui.topic.content;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.android.common.util.network.NetWorkHelper;
import com.android.ui.handler.UIHandler;
import com.lornenix.android.R;
import com.lornenix.android.data.model.TopicModel;
import com.lornenix.android.ui.base.fragment.AbsLazyMvpFragment;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.base.widget.KDStatusView;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.ui.topic.content.adapter.TopicRecyclerAdapter;
import com.lornenix.android.ui.topic.content.presenter.TopicPresenter;
import com.lornenix.android.ui.topic.content.view.TopicMvpView;
import com.lornenix.android.ui.topic.detail.TopicDetailActivity;

/**
 * 首页专题列表
 */
public class TopicFragment extends AbsLazyMvpFragment implements SwipeRefreshLayout.OnRefreshListener, TopicMvpView {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rcv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.status_stub)
    ViewStub mStatusStub;
    /**
     * adapter and layoutManager are package-private and are read from the scroll listener. The
     * adapter is built over whatever the presenter's getTopics returns in initEvents.
     */
    TopicRecyclerAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * The footer spinner stays null until initViews runs, which is why onPageLoaded checks for
     * null.
     */
    private MDLoadingView loadingView;
    /**
     * Reached only through getStatusView, which creates it on first use.
     */
    private KDStatusView statusView;

    public static TopicFragment newInstance() {
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * 首页切换到专题页时回调
     */
    public void onTabSelected() {
        loadIfNeeded();
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    /**
     * A separate factory, so a subclass can supply its own presenter. Every other method casts
     * getPresenter() to TopicPresenter, so the result must be that type.
     */
    protected TopicPresenter newPresenter(Context context) {
        return new TopicPresenter(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    // The status view is inflated lazily from its stub
    private KDStatusView getStatusView() {
        if (statusView == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept. Its error retry
            // is wired to retryLoad the first time only.
            statusView = (KDStatusView) mStatusStub.inflate();
            statusView.setOnErrorListener(this::retryLoad);
        }
        return statusView;
    }

    @Override
    protected void initEvents() {
        adapter = new TopicRecyclerAdapter(getAppContext(), ((TopicPresenter) getPresenter()).getTopics());
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        // The footer is inflated without a parent and handed to the adapter as its footer row once
        // the adapter is attached to the list.
        View footer = getInflater().inflate(R.layout.fragment_topic_list_footer, null);
        loadingView = (MDLoadingView) footer.findViewById(R.id.md_loading_view);
        loadingView.setColorSchemeResources(R.color.colorAccent);
        layoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setFooterView(footer);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void loadData() {
        // Item clicks pass only the model on. The view, position and which arguments are dropped.
        adapter.setOnItemClickListener((view, model, position, which) -> onItemClick(model));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records one past the last visible position. For example, first visible 14 with 6
                // visible children gives 20.
                lastVisibleItem = layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int total = layoutManager.getItemCount();
                // Paging triggers only when scrolling settles near the end. With 20 topics plus
                // one footer, total is 21 and the threshold is 21 - 1 - 1 = 19, so the value 20
                // from the example above calls loadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= total - 1 - adapter.getFooterCount()) {
                    loadMore();
                }
            }
        });
        // Tapping the footer goes through loadMore, so it passes the same network, busy and
        // has-more checks as scrolling.
        loadingView.setOnRefreshListener(this::loadNextPage);
        loadingView.setOnLoadClickListener(this::loadMore);
    }

    @Override
    protected void lazyLoadData() {
        ((TopicPresenter) getPresenter()).loadTopics(1);
    }

    void onItemClick(TopicModel model) {
        startActivity(TopicDetailActivity.createIntentForModel(getAppContext(), model));
    }

    /**
     * Does nothing when offline, while a spinner is running, or when the presenter reports no more
     * pages. Otherwise it only turns the footer spinner on.
     */
    final void loadMore() {
        if (NetWorkHelper.isNetworkAvailable(getAppContext())) {
            // Neither spinner may be running, so two loads never overlap.
            if (mRefreshLayout.isRefreshing() || loadingView.isRefreshing()) {
                return;
            }
            if (((TopicPresenter) getPresenter()).isHasMore()) {
                loadingView.setRefreshing(true);
            }
        }
    }

    /**
     * Next-page request, the only place that passes 3.
     */
    void loadNextPage() {
        ((TopicPresenter) getPresenter()).loadTopics(3);
    }

    /**
     * Also used by the status view's retry and by onRefresh, both with 2.
     */
    void retryLoad() {
        ((TopicPresenter) getPresenter()).loadTopics(2);
    }

    @Override
    public void onRefresh() {
        // While the footer is loading, the pull spinner is only stopped after 500 ms.
        if (loadingView.isRefreshing()) {
            UIHandler.postDelayed(this::hideLoading, 500L);
        } else {
            // With no footer load running, the footer is reset to state 1 and the list is reloaded
            // the same way retryLoad does it.
            loadingView.showState(1);
            ((TopicPresenter) getPresenter()).loadTopics(2);
        }
    }

    @Override
    public void onPageLoaded(int refreshType, boolean loaded) {
        // Callbacks that arrive before initViews has made the footer are skipped. ensureViews runs
        // before the footer's state is changed.
        if (loadingView != null) {
            loadingView.ensureViews();
            loadingView.setRefreshing(false);
            // A loaded last page shows state 2 (completed), anything else state 4 (load more).
            if (loaded && !((TopicPresenter) getPresenter()).isHasMore()) {
                loadingView.showState(2);
            } else {
                loadingView.showState(4);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Posted to the refresh layout, so the spinner stops after the current message, whichever
        // callback calls this.
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(false));
    }

    @Override
    public void onShow() {
        getStatusView().showLoading();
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
    public void notifyData(NotifyType type, int from, int to, int extra) {
        // type, from, to and extra are ignored. The whole list is redrawn every time, then the
        // pull spinner is stopped.
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void showError(Throwable e, boolean forLoadMore) {
        // Both arguments are ignored. A failed page load, including one while loading more, shows
        // the full error state.
        getStatusView().showError();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // true means the list is empty
        if (refreshing) {
            // false leaves the status view as it is, so the empty state is not cleared here.
            getStatusView().showEmpty();
        }
    }
}
