/*
 * Shows a paged list of videos inside a header view pager, with a footer loading view that drives
 * paging. The presenter owns the video list. The adapter is built over it in initEvents and set on
 * the list in initViews, which also builds the footer and empty view. loadData then attaches
 * click, scroll and footer listeners, so it needs both of those in place. The presenter reports
 * back through updatePagination and notifyDataChanged.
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
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.widget.KDStatusView;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.ui.media.adapter.MediaVideoAdapter;
import com.lornenix.android.ui.media.presenter.MediaVideoPresenter;
import com.lornenix.android.ui.media.view.MediaVideoMvpView;
import com.lornenix.android.ui.video.detail.VideoDetailActivity;

import org.json.JSONObject;

public class MediaVideoFragment extends AbsMediaFragment implements MediaVideoMvpView {

    @BindView(R.id.listView)
    InnerListView mListView;

    /**
     * Null until initEvents wraps the presenter's video list.
     */
    MediaVideoAdapter adapter;

    private MDLoadingView loadingView;
    private View footerView;
    private KDStatusView statusView;

    /**
     * Gives the fragment an empty arguments bundle, so getArguments is never null.
     */
    public static MediaVideoFragment newInstance() {
        MediaVideoFragment fragment = new MediaVideoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media;
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        // newPresenter is protected so a subclass can return a different MediaVideoPresenter.
        return newPresenter(context);
    }

    @Override
    public void updatePagination(int action, boolean succeed) {
        // Before initViews there is no footer view yet, so the update is skipped.
        if (loadingView != null) {
            loadingView.ensureViews();
            loadingView.setRefreshing(false);
            if (succeed) {
                // For example, a successful action 1 with no next page and a short list shows
                // state 5, while action 3 in the same case shows state 2.
                if (action == 1 || action == 3) {
                    if (!((MediaVideoPresenter) getPresenter()).getHasNext()) {
                        if (action == 1 && ((MediaVideoPresenter) getPresenter()).isListShort()) {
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
                // A failed load shows state 4 for every action.
                loadingView.showStateUnlessCompleted(4);
            }

        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mListView.setOuterScroller(outerScroller, headerOffset);

        footerView = getInflater().inflate(R.layout.fragment_media_list_footer, null);

        loadingView = footerView.findViewById(R.id.md_loading_view);
        loadingView.setColorSchemeResources(R.color.colorAccent);

        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);

        // Unlike the topic fragment, no empty state is shown here until notifyDataChanged runs.
        View emptyView = getInflater().inflate(R.layout.fragment_media_loading, mListView, false);
        statusView = emptyView.findViewById(R.id.status_view);

        mListView.setCustomEmptyView(emptyView);
        mListView.setContentParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    @Override
    protected void initEvents() {
        adapter = new MediaVideoAdapter(getAppContext(), ((MediaVideoPresenter) getPresenter()).getVideos());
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
                // Footer rows are subtracted: first 4, visible 8 and one footer give 11.
                lastVisibleIndex = firstVisibleItem + visibleItemCount
                        - mListView.getFooterViewsCount();
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // With 13 items, stopping with index 11 or more starts a load.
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
        // Needs a network connection, no load in progress and a further page from the presenter.
        if (NetWorkHelper.isNetworkAvailable(getAppContext()) && !loadingView.isRefreshing()
                && ((MediaVideoPresenter) getPresenter()).getHasNext()) {
            // Only sets the footer refreshing; data is requested by the footer's refresh listener.
            loadingView.setRefreshing(true);
        }
    }

    void onLoadRetry() {
        triggerLoadMore();
    }

    /**
     * Requests more videos with action 3, which updatePagination then handles.
     */
    void onRefresh() {
        ((MediaVideoPresenter) getPresenter()).loadMore(3);
    }

    void onItemClick(View view, VideoModel item, int position, Object[] extras) {
        // Opens video detail with the whole item.
        startActivity(VideoDetailActivity.createIntent(getAppContext(), item));
    }

    @Override
    public View getListView() {
        return mListView;
    }

    @Override
    public void notifyDataChanged() {
        // Rows are refreshed before updateEmptyView reads the item count.
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * May run before initViews, hence the null checks. When the list is empty, the footer is
     * removed and the scrollbar hidden; a list with items has the footer back.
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

    protected MediaVideoPresenter newPresenter(Context context) {
        return new MediaVideoPresenter(context);
    }

    @Override
    protected void loadVideo(VideoModel video, JSONObject json) {
        ((MediaVideoPresenter) getPresenter()).loadVideos(video, json);
    }

    @Override
    public InnerScroller getInnerScroller() {
        return mListView;
    }
}
