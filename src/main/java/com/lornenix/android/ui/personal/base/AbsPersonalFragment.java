/*
 * Base for paged list screens: it sets up a vertical RecyclerView with a divider, an optional
 * load-more footer and an optional pull-to-refresh layout, and sends page requests to its
 * presenter. The adapter comes from createAdapter in initEvents and is attached in initViews.
 * loadData then wires scrolling and the footer listeners and calls loadPage(1). The presenter
 * reports back through the view callbacks, which update the adapter, the footer state, the pull
 * spinner and a lazily inflated status view for the loading, empty and error states.
 */
package com.lornenix.android.ui.personal.base;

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
import com.lornenix.android.ui.base.fragment.AbsMvpFragment;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.base.widget.KDStatusView;
import com.lornenix.android.ui.base.widget.RecyclerItemDecoration;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.ui.personal.base.adapter.AbsPersonalAdapter;
import com.lornenix.android.ui.personal.base.presenter.AbsPersonalPresenter;
import com.lornenix.android.ui.personal.base.view.AbsPersonalMvpView;

public abstract class AbsPersonalFragment<P extends AbsPersonalPresenter> extends AbsMvpFragment<P> implements SwipeRefreshLayout.OnRefreshListener, AbsPersonalMvpView {

    AbsPersonalAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Non-private so the view binder can assign it directly; the same holds for mStatusStub.
     */
    @BindView(R.id.rcv_content)
    RecyclerView mRecyclerView;

    @BindView(R.id.status_stub)
    ViewStub    mStatusStub;
    /**
     * Cached result of inflating mStatusStub; it stays null until the first status call.
     */
    private KDStatusView statusView;

    /**
     * Looked up by id rather than bound, so it stays null when the layout has no refresh_layout,
     * and callers check for that before using it.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set only when hasLoadMoreFooter returns true; while it is null, tryLoadMore returns at once
     * and footer updates are skipped.
     */
    private MDLoadingView      loadingView;

    /**
     * adapter must already exist here, created in initEvents, since setAdapter and setFooterView
     * use it.
     */
    @Override
    protected void initViews(View root, final Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        int default_margin = getResources().getDimensionPixelOffset(R.dimen.video_detail_margin_horizontal);
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(getAppContext(), R.drawable.recycler_divider, default_margin, false, useInsetDivider()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        if (hasLoadMoreFooter()) {
            View footView = getInflater().inflate(R.layout.fragment_topic_list_footer, null);
            loadingView = (MDLoadingView) footView.findViewById(R.id.md_loading_view);
            loadingView.setColorSchemeResources(R.color.colorAccent);
            adapter.setFooterView(footView);
        }

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeResources(R.color.colorAccent);
        }
    }

    @Override
    protected void initEvents() {
        adapter = createAdapter();
    }

    protected abstract AbsPersonalAdapter createAdapter();

    @Override
    protected void loadData() {
        /* 停止滚动且接近列表底部时尝试加载更多 */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = layoutManager.getItemCount();
                // Load-more is tried only when scrolling stops and lastVisibleItem reaches the
                // threshold. With 21 items including one footer, the threshold is 21 - 1 - 1 = 19.
                // A first visible position of 15 with 6 laid-out children gives 21, so tryLoadMore
                // runs; a first position of 10 with 5 children gives 15, and nothing happens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 - adapter.getFooterCount()) {
                    tryLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Laid-out child count plus the first visible position, recomputed on every scroll
                // step; it stays 0 until the list scrolls.
                lastVisibleItem = layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition();
            }
        });
        // The footer's refresh listener calls loadPage(3), and a click on the footer passes
        // through the same guards as a scroll-triggered load.
        if (loadingView != null) {
            loadingView.setOnRefreshListener(
                    this::loadNextPage

            );
            loadingView.setOnLoadClickListener(
                    this::tryLoadMore
            );
        }
        getPresenter().loadPage(1);
    }

    /* 显示错误状态布局 */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        inflateStatusView().showError();
    }

    /* 显示空的状态布局 */
    @Override
    public void showEmpty() {
        inflateStatusView().showEmpty();
    }

    @Override
    public void onRefresh() {
        // A pull while the footer is loading starts no request; hideRefreshing after 500 ms only
        // clears the pull spinner.
        if (loadingView != null && loadingView.isRefreshing()) {
            UIHandler.postDelayed(
                    this::hideRefreshing, 500

            );
            return;
        }
        if (loadingView != null)
            loadingView.showState(1);
        getPresenter().loadPage(2);
    }

    @Override
    public void onShow() {
        inflateStatusView().showLoading();
    }

    @Override
    public void onDismiss() {
        inflateStatusView().hideError();
    }

    @Override
    public void notifyData(NotifyType type, int position, int count, int extra) {
        switch (type) {
            case DataSetChanged:
                // Only a full data change also ends the pull spinner; the item-level cases leave
                // it running.
                adapter.notifyDataSetChanged();
                hideRefreshing();
                break;
            case ItemChanged:
                // Only the single item at position is refreshed, whatever count is. extra is not
                // used in any case, and types not listed here do nothing.
                adapter.notifyItemRangeChanged(position, 1);
                break;
            case ItemRangeInsert:
                adapter.notifyItemRangeInserted(position, count);
                break;
            case ItemRemoved:
                adapter.notifyItemRemoved(position);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        inflateStatusView().hideLoadingIfShowing();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // true: the load ended with no rows. false is ignored here; the status view is hidden
        // through onLoadMore or onDismiss instead.
        if (refreshing)
            showEmpty();
    }

    @Override
    public void hideRefreshing() {
        //做延时处理
        if (refreshLayout != null)
            refreshLayout.post(
                    this::stopRefresh

            );
    }

    @Override
    public void setLoadingState(int refreshType, boolean loaded) {
        if (loadingView != null) {
            loadingView.ensureViews();
            loadingView.setRefreshing(false);
            // The footer gets state 2 only when the page loaded and no next page exists;
            // otherwise 4.
            if (loaded) {
                if (!getPresenter().hasNextPage())
                    loadingView.showState(2);
                else
                    loadingView.showState(4);
            } else {
                loadingView.showState(4);
            }
        }
    }

    protected boolean hasLoadMoreFooter() {
        return true;
    }

    protected boolean useInsetDivider() {
        return false;
    }

    void stopRefresh() {
        // Reached only from the task posted by hideRefreshing, which has already checked
        // refreshLayout for null.
        refreshLayout.setRefreshing(false);
    }

    void loadNextPage() {
        getPresenter().loadPage(3);
    }

    private boolean isRefreshing() {
        if (refreshLayout == null)
            return false;
        return refreshLayout.isRefreshing();
    }

    final void tryLoadMore() {
        // Any one of these guards makes the call a no-op: no footer, no network, a pull refresh in
        // progress, or a footer that is already loading.
        if (loadingView == null || !NetWorkHelper.isNetworkAvailable(getAppContext()) || isRefreshing() || loadingView.isRefreshing())
            return;
        // Without a next page the footer is left as it is, so scrolling at the end of the list
        // starts nothing.
        if (getPresenter().hasNextPage())
            loadingView.setRefreshing(true);
    }

    void retryLoad() {
        // Set as the status view's error listener, so a retry makes the same loadPage(2) call as a
        // pull refresh.
        getPresenter().loadPage(2);
    }

    private KDStatusView inflateStatusView() {
        // Inflation happens once and the result is kept, because a ViewStub is replaced in its
        // parent by its first inflate and cannot be inflated again.
        if (statusView == null) {
            statusView = (KDStatusView) mStatusStub.inflate();
            statusView.setOnErrorListener(
                    this::retryLoad
            );
        }
        return statusView;
    }

    public AbsPersonalAdapter getAdapter() {
        return adapter;
    }
}
