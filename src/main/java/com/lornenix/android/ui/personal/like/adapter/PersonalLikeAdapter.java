/*
 * Renders liked videos in a RecyclerView as one row per video followed by footer rows. The video
 * list is the caller's own reference and is not copied, so it shows whatever the presenter last
 * put into it. onCreateViewHolder picks a video row or a footer by view type. onBindViewHolder
 * fills a row from the video at the same position, formats the play count and duration, loads the
 * cover, and wires a click on the row content that is forwarded to the base class's item listener
 * with the video and its position. Binding a footer only restarts its spinner when the spinner is
 * already refreshing.
 */
package com.lornenix.android.ui.personal.like.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.adapter.AbsRecyclerViewHolder;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.ui.personal.base.adapter.AbsPersonalAdapter;
import com.lornenix.android.utils.bitmap.FrescoUtils;
import com.lornenix.android.utils.time.TimeUtils;
import com.lornenix.android.utils.video.VideoUtils;

import java.util.List;

public class PersonalLikeAdapter extends AbsPersonalAdapter {
    /**
     * The caller's list, used as-is. Row positions index it directly.
     */
    private List<VideoModel> videos;

    public PersonalLikeAdapter(Context context, List<VideoModel> videos) {
        super(context);
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, footer included. Otherwise footer rows are added
        // to the video count, e.g. 5 videos with 1 footer give 6.
        return videos != null && !videos.isEmpty() ? videos.size() + getFooterCount() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsRecyclerViewHolder viewHolder = null;
        // Only view type 2 gets a video row. Every other type wraps the single footer view in a
        // FooterViewHolder.
        if (viewType == 2) {
            View itemView = getInflater().inflate(R.layout.fragment_personal_like_item, parent, false);
            viewHolder = new ItemViewHolder(itemView);
        } else {
            viewHolder = new FooterViewHolder(getFooterView());
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The position is used as the list index, so video rows must occupy positions 0 to
            // size minus one, with footers after them.
            VideoModel video = videos.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.mTitleText.setText(video.getTitle());
            itemHolder.mSourceText.setText(video.getUserName());
            // The localized play-info template is filled with the formatted view count.
            String playInfo = String.format(getString(R.string.video_play_info),
                    VideoUtils.formatPlayCount(getContext(), video.getViewCount()));
            itemHolder.mPlayText.setText(playInfo);
            // A duration of zero or less hides the label. Setting visibility on both branches
            // stops a recycled holder from showing the previous video's duration.
            if (video.getDuration() > 0) {
                itemHolder.mDuration.setText(TimeUtils.formatDuration(video.getDuration()));
                itemHolder.mDuration.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mDuration.setVisibility(View.GONE);
            }
            itemHolder.mDraweeView.setImageURI(FrescoUtils.parseUri(video.getSmallPic()));
            // The listener is set again on every bind, so it captures the video and position this
            // holder now shows.
            bindItemClick(itemHolder, video, position);
        } else {
            MDLoadingView loadingView = ((FooterViewHolder) holder).mMDLoadingView;
            // The spinner is restarted only if it is already refreshing, so a stopped footer stays
            // stopped.
            if (loadingView.isRefreshing()) {
                loadingView.restartProgress();
            }
        }
    }

    private void bindItemClick(ItemViewHolder viewHolder, final VideoModel video, final int position) {
        // Replaces any listener left from an earlier bind of this recycled holder.
        viewHolder.mContentView.setOnClickListener(v -> dispatchItemClick(video, position, v));
    }

    void dispatchItemClick(VideoModel video, int position, View view) {
        // With no listener registered, taps on a row do nothing.
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, video, position);
        }
    }

    /**
     * Holder for the shared footer view. Its spinner field is filled by the generated footer
     * binder when initView calls ButterKnife.bind.
     */
    static class FooterViewHolder extends AbsRecyclerViewHolder {
        @BindView(R.id.md_loading_view)
        MDLoadingView mMDLoadingView;

        public FooterViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one liked-video row. Its six annotated fields are filled by the generated item
     * binder when initView calls ButterKnife.bind.
     */
    static class ItemViewHolder extends AbsRecyclerViewHolder {
        @BindView(R.id.title_text)
        TextView mTitleText;
        @BindView(R.id.source_text)
        TextView mSourceText;
        @BindView(R.id.play_text)
        TextView mPlayText;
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
}
