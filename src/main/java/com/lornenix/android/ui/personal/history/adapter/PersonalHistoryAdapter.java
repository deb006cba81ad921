/*
 * Recycler adapter for watch-history rows over a list it shares with the caller. Each row shows
 * title, user name, cover image and, when positive, a formatted duration. A tap on the row's
 * content view goes to the base class's item click listener with the entity and its position. A
 * footer row's spinner is restarted on bind if it is already running.
 */
package com.lornenix.android.ui.personal.history.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.data.model.dao.VideoHistoryEntity;
import com.lornenix.android.ui.base.adapter.AbsRecyclerViewHolder;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.ui.personal.base.adapter.AbsPersonalAdapter;
import com.lornenix.android.utils.bitmap.FrescoUtils;
import com.lornenix.android.utils.time.TimeUtils;

import java.util.List;

public class PersonalHistoryAdapter extends AbsPersonalAdapter {

    /**
     * Owned by the caller and read on each count and bind, so changes show after the adapter is
     * notified.
     */
    private List<VideoHistoryEntity> items;

    public PersonalHistoryAdapter(Context context, List<VideoHistoryEntity> items){
        super(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, footer included. Otherwise the footer rows are
        // added to the item count.
        return items != null && !items.isEmpty() ? items.size() + getFooterCount() : 0;
    }

    /**
     * Each view type gets an item-row holder here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.fragment_personal_history_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            // position indexes the list directly, so item rows come first and any footer rows
            // follow them.
            VideoHistoryEntity historyEntity = items.get(position);
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            itemViewHolder.mTitleText.setText(historyEntity.getTitle());
            itemViewHolder.mSourceText.setText(historyEntity.getUserName());
            // A duration of zero or less hides the label. Any other value sets the text and makes
            // the label visible again, because recycled rows may have hidden it.
            if(historyEntity.getDuration() <= 0){
                itemViewHolder.mDuration.setVisibility(View.GONE);
            } else {
                itemViewHolder.mDuration.setText(TimeUtils.formatDuration(historyEntity.getDuration()));
                itemViewHolder.mDuration.setVisibility(View.VISIBLE);
            }
            // The small picture string is parsed into a URI for the image view.
            itemViewHolder.mDraweeView.setImageURI(FrescoUtils.parseUri(historyEntity.getSmallPic()));
            bindClick(itemViewHolder, historyEntity, position);
        } else {
            MDLoadingView loadingView = ((FooterViewHolder) holder).mMDLoadingView;
            // Footer holders only restart a running spinner here. They never start one.
            if (loadingView.isRefreshing()) {
                loadingView.restartProgress();
            }
        }
    }

    /**
     * The position is captured when the row is bound and is passed unchanged on a later tap.
     */
    private void bindClick(ItemViewHolder holder, VideoHistoryEntity historyEntity, int position) {
        holder.mContentView.setOnClickListener(view -> onItemClick(historyEntity, position, view));
    }

    /**
     * Without a registered listener a tap does nothing.
     */
    void onItemClick(VideoHistoryEntity entity, int position, View view) {
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, entity, position);
        }
    }

    /**
     * Fields are filled by ButterKnife in initView and must match the ids in the row layout.
     */
    static class ItemViewHolder extends AbsRecyclerViewHolder {
        @BindView(R.id.title_text)
        TextView mTitleText;
        @BindView(R.id.source_text)
        TextView mSourceText;
        @BindView(R.id.cover_simple)
        SimpleDraweeView mDraweeView;
        @BindView(R.id.video_duration)
        TextView mDuration;
        @BindView(R.id.detail_content_view)
        ViewGroup mContentView;

        public ItemViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FooterViewHolder extends AbsRecyclerViewHolder {
        @BindView(R.id.md_loading_view)
        MDLoadingView mMDLoadingView;

        @Override
        protected void initView(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Passes a null view to the base holder.
         */
        protected FooterViewHolder() {
            super(null);
        }
    }
}
