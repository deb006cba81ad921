/*
 * Feeds a RecyclerView list for a topic: an optional topic header, one row per video and an
 * optional loading footer. setTopic and setFooterView turn the header and footer on by making them
 * non-null, and both refresh the whole list. Item count and view type are then worked out from
 * those two counts and the video list. onCreateViewHolder inflates the header and row layouts, but
 * for the footer it wraps the single view supplied. onBindViewHolder fills a row from the topic or
 * from the video at position minus the header count, and sends clicks on the author box and on row
 * content to one listener.
 */
package com.lornenix.android.ui.topic.detail.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.data.model.TopicModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.adapter.AbsRecyclerAdapter;
import com.lornenix.android.ui.base.adapter.AbsRecyclerViewHolder;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.utils.bitmap.FrescoUtils;
import com.lornenix.android.utils.time.TimeUtils;
import com.lornenix.android.utils.video.VideoUtils;

import java.util.List;
import java.util.Locale;

public class TopicDetailAdapter extends AbsRecyclerAdapter {

    /**
     * Null until setTopic is called; while it is null there is no header row.
     */
    private TopicModel topic;
    /**
     * Stored as passed, so changes the caller makes to this list appear at the next count or bind.
     */
    private List<VideoModel> videos;

    /**
     * One shared view for every footer row; non-null means the footer row exists.
     */
    private View footerView;
    private OnItemClickListener<VideoModel> itemClickListener;

    public TopicDetailAdapter(Context context, List<VideoModel> videos) {
        super(context);
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // With no videos the footer is left out even if it is set, so the list holds only the
        // header, or nothing without a topic. Example: a topic, 3 videos and a footer give 1 + 3 +
        // 1 = 5.
        return videos == null || videos.isEmpty() ? getHeaderCount() : videos.size() + getHeaderCount() + getFooterCount();
    }

    // View types: 1 = topic header, 2 = video item, 3 = loading footer
    @Override
    public int getItemViewType(int position) {
        // Example with 5 rows (header, 3 videos, footer): position 0 gives 1, positions 1 to 3
        // give 2, and position 4 gives 3. Without a topic, position 0 is already a video.
        return position < getHeaderCount() ? 1 : (position < getItemCount() - getFooterCount() ? 2 : 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsRecyclerViewHolder viewHolder;
        if (viewType == 1) {
            View view = getInflater().inflate(R.layout.fragment_topic_detail_header, parent, false);
            viewHolder = new HeaderViewHolder(view);

        } else if (viewType == 2) {
            View view = getInflater().inflate(R.layout.fragment_video_detail_item, parent, false);
            viewHolder = new ItemViewHolder(view);

        } else {
            // No layout is inflated here, and each footer holder wraps the same footerView. Type 3
            // only occurs when getFooterCount is 1, so footerView is non-null in this branch.
            viewHolder = new FooterViewHolder(footerView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class, not by viewType, and anything that is neither header
        // nor item is treated as the footer.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

            // topic is non-null here because a header position only exists while getHeaderCount
            // returns 1.
            viewHolder.mTitleText.setText(topic.getTitle());

            viewHolder.mUserAvatar.setImageURI(FrescoUtils.parseUri(topic.getAuthorAvatar()));
            String userCreateText = String.format(Locale.getDefault(), getString(R.string.topic_user_create), topic.getAuthorName());
            viewHolder.mUserNameText.setText(userCreateText);

            String digest = topic.getDigest();
            // A null or empty digest hides the line, and the other branch must show it again
            // because a holder can be reused.
            if (TextUtils.isEmpty(digest)) {
                viewHolder.mTopicDigestText.setVisibility(View.GONE);
            } else {
                viewHolder.mTopicDigestText.setVisibility(View.VISIBLE);
                viewHolder.mTopicDigestText.setText(digest);
            }
            String playText = String.format(Locale.getDefault(), getString(R.string.media_play_num), topic.getVideoCount());
            viewHolder.mPlayText.setText(playText);

            bindHeaderClicks(viewHolder);
        } else if (holder instanceof ItemViewHolder) {
            // Skips past the header. With a topic, position 1 maps to video index 0; without one,
            // position 1 maps to index 1.
            int index = position - getHeaderCount();
            VideoModel video = videos.get(index);

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.mTitleText.setText(video.getTitle());

            viewHolder.mSourceText.setText(video.getUserName());
            String playNum = String.format(getString(R.string.video_play_info), VideoUtils.formatPlayCount(getContext(), video.getViewCount()));
            viewHolder.mPlayText.setText(playNum);

            // A zero or negative duration hides the label. Both branches set visibility because
            // rows are recycled.
            if (video.getDuration() <= 0) {
                viewHolder.mDuration.setVisibility(View.GONE);
            } else {
                viewHolder.mDuration.setText(TimeUtils.formatDuration(video.getDuration()));

                viewHolder.mDuration.setVisibility(View.VISIBLE);
            }

            // An empty cover address clears the image a recycled row showed. Any exception while
            // setting it is printed, and the rest of the row still binds.
            if (!TextUtils.isEmpty(video.getSmallPic())) {
                try {
                    viewHolder.mDraweeView.setImageURI(FrescoUtils.parseUri(video.getSmallPic()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                viewHolder.mDraweeView.setImageURI(Uri.parse(""));
            }

            bindItemClicks(viewHolder, video, position);
        } else {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;

            MDLoadingView loadingView = viewHolder.mMDLoadingView;
            // A refreshing footer has its progress animation restarted each time its row is bound
            // again.
            if (loadingView.isRefreshing()) {
                loadingView.restartProgress();
            }
        }
    }

    public void setFooterView(View view) {
        this.footerView = view;
        // The footer changes getItemCount, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setTopic(TopicModel topic) {
        this.topic = topic;
        // Adding or removing the topic shifts every position by one, so the whole list is
        // refreshed.
        super.notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return topic == null ? 0 : 1;
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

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
        protected void initView(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    static class HeaderViewHolder extends AbsRecyclerViewHolder {

        @BindView(R.id.title_text)
        TextView mTitleText;

        @BindView(R.id.user_box)
        ViewGroup mUserBox;

        @BindView(R.id.user_avatar)
        SimpleDraweeView mUserAvatar;

        @BindView(R.id.user_name_text)
        TextView mUserNameText;

        @BindView(R.id.topic_digest_text)
        TextView mTopicDigestText;

        @BindView(R.id.play_text)
        TextView mPlayText;

        public HeaderViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    static class FooterViewHolder extends AbsRecyclerViewHolder {

        @BindView(R.id.md_loading_view)
        MDLoadingView mMDLoadingView;

        public FooterViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Does nothing when no listener is set. The listener is read on each click, so it can be set
     * or replaced at any time.
     */
    void notifyItemClick(VideoModel video, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, video, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<VideoModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void bindHeaderClicks(HeaderViewHolder holder) {
        // Header clicks go to the same listener as video clicks, but with a null video and
        // position 0.
        holder.mUserBox.setOnClickListener(this::notifyHeaderClick);
    }

    void notifyHeaderClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, null, 0);
        }
    }

    private void bindItemClicks(ItemViewHolder holder, VideoModel video, int position) {
        // The lambda captures the video and position at bind time, and binding this holder again
        // replaces the listener with fresh values.
        holder.mContentView.setOnClickListener(v -> notifyItemClick(video, position, v));
    }

}
