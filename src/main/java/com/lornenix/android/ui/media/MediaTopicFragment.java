/*
 * Shows a paged list of topics inside a header view pager, with a footer loading view that drives
 * paging. The presenter owns the items. The adapter is built over them in initEvents and given to
 * the list in initViews, which also sets up the footer and empty view. loadData then attaches the
 * click, scroll and footer listeners, so it needs both adapter and footer. The presenter reports
 * results through updatePagination and notifyDataChanged.
 */
package com.lornenix.android.ui.media;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;

import com.android.common.util.network.NetWorkHelper;
import com.android.ui.viewpager.header.InnerListView;
import com.android.ui.viewpager.header.InnerScroller;
import com.lornenix.android.R;
import com.lornenix.android.data.model.TopicDetailModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.widget.KDStatusView;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.ui.media.adapter.MediaTopicAdapter;
import com.lornenix.android.ui.media.presenter.MediaTopicPresenter;
import com.lornenix.android.ui.media.view.MediaTopicMvpView;
import com.lornenix.android.ui.topic.detail.TopicDetailActivity;

import org.json.JSONObject;

public class MediaTopicFragment extends AbsMediaFragment implements MediaTopicMvpView {

    @BindView(R.id.listView)
    InnerListView mListView;

    /**
     * Null until initEvents builds it over the presenter's item list.
     */
    MediaTopicAdapter adapter;

    private View footerView;
    private MDLoadingView loadingView;
    private KDStatusView statusView;

    /**
     * Sets an empty arguments bundle, so the fragment always has non-null arguments.
     */
    public static MediaTopicFragment newInstance() {
        MediaTopicFragment fragment = new MediaTopicFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media;
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        // newPresenter is protected, so a subclass can supply a different MediaTopicPresenter.
        return newPresenter(context);
    }

    @Override
    public void updatePagination(int action, boolean succeed) {
        // loadingView exists only after initViews, so an earlier call does nothing at all.
        if (loadingView != null) {
            loadingView.ensureViews();
            loadingView.setRefreshing(false);
            if (succeed) {
                // For example, a successful action 1 with no next page and a result below the page
                // size shows state 5, while the same result for action 3 shows state 2.
                if (action == 1 || action == 3) {
                    if (!((MediaTopicPresenter) getPresenter()).hasNext()) {
                        if (action == 1 && ((MediaTopicPresenter) getPresenter()).isBelowPageSize()) {
                            loadingView.showStateUnlessCompleted(5);
                        } else {
                            loadingView.showStateUnlessCompleted(2);
                        }
                    } else {
                        loadingView.showStateUnlessCompleted(4);
                    }
                } else if (action == 2) {
                    loadingView.showStateUnlessCompleted(4);
                }
            } else {
                // Any failed action shows state 4, whatever the action code.
                loadingView.showStateUnlessCompleted(4);
            }
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mListView.setOuterScroller(outerScroller, headerOffset);

        // Inflated without a parent, because the list takes it as a footer.
        footerView = getInflater().inflate(R.layout.fragment_media_list_footer, null);

        loadingView = footerView.findViewById(R.id.md_loading_view);
        loadingView.setColorSchemeResources(R.color.colorAccent);

        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);

        View emptyView = getInflater().inflate(R.layout.fragment_media_loading, mListView, false);
        statusView = emptyView.findViewById(R.id.status_view);

        // The empty state is shown from the start, before any data arrives.
        statusView.showEmpty();

        mListView.setCustomEmptyView(emptyView);
        mListView.setContentParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    @Override
    protected void initEvents() {
        adapter = new MediaTopicAdapter(getAppContext(), ((MediaTopicPresenter) getPresenter()).getItems());
    }

    @Override
    protected void loadData() {
        adapter.setOnItemClickListener((view, item, position, extras) ->
                onItemClick(view, item, position, extras));
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleIndex = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Counts only rows, not the footer: with first 10, visible 6 and one footer, the
                // value is 15.
                lastVisibleIndex = firstVisibleItem + visibleItemCount
                        - mListView.getFooterViewsCount();
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // With 17 adapter items the threshold is 15, so stopping with index 15 or more
                    // starts a load.
                    if (lastVisibleIndex >= adapter.getCount() - 2) {
                        triggerLoadMore();
                    }
                }
            }
        });

        loadingView.setOnRefreshListener(this::onRefresh);
        loadingView.setOnLoadClickListener(this::onLoadRetry);
    }

    final void triggerLoadMore() {
        // Loads only with a network connection, no load already running and a further page
        // reported by the presenter.
        if (NetWorkHelper.isNetworkAvailable(getAppContext()) && !loadingView.isRefreshing()
                && ((MediaTopicPresenter) getPresenter()).hasNext()) {
            // Only switches the footer to its refreshing state; the footer's refresh listener is
            // what asks for data.
            loadingView.setRefreshing(true);
        }
    }

    void onLoadRetry() {
        triggerLoadMore();
    }

    /**
     * Asks the presenter to load a page with action 3, which updatePagination later handles.
     */
    void onRefresh() {
        ((MediaTopicPresenter) getPresenter()).loadPage(3);
    }

    void onItemClick(View view, TopicDetailModel item, int position, Object[] extras) {
        // Opens topic detail by the item's topic id.
        startActivity(TopicDetailActivity.createIntentForId(getAppContext(), item.getTid()));
    }


    /**
     * Passes the video and its JSON to the presenter's bindModel.
     */
    @Override
    protected void loadVideo(VideoModel video, JSONObject json) {
        ((MediaTopicPresenter) getPresenter()).bindModel(video, json);
    }

    @Override
    public void notifyDataChanged() {
        // Refreshes the rows first so that updateEmptyView sees the new item count.
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Null checks allow a call before initViews. An empty list also removes the footer and hides
     * the scrollbar; a list with items has the footer back.
     */
    private void updateEmptyView() {
        if (adapter.isEmpty()) {
            mListView.setVerticalScrollBarEnabled(false);
            if (footerView != null) {
                mListView.removeFooterView(footerView);
            }
            if (statusView != null) {
                statusView.showEmpty();
            }
        } else {
            mListView.setVerticalScrollBarEnabled(true);
            if (footerView != null) {
                // removed first, so that it is never there twice
                mListView.removeFooterView(footerView);
                mListView.addFooterView(footerView);
            }
            if (statusView != null) {
                statusView.hideError();
            }
        }
    }

    protected MediaTopicPresenter newPresenter(Context context) {
        return new MediaTopicPresenter(context);
    }

    @Override
    public InnerScroller getInnerScroller() {
        return mListView;
    }

    @Override
    public View getListView() {
        return mListView;
    }
}
