/*
 * Feeds a RecyclerView with one fixed header row, one row per topic and an optional footer row
 * holding a loading view. getItemCount and getItemViewType lay out positions as header at 0,
 * topics from 1, and the footer last when a footer view is set; onCreateViewHolder builds the
 * matching holder and onBindViewHolder fills topic rows with title, relative time, play text and
 * up to three cover slots. The adapter keeps the list object it was given, so later changes to
 * that list show once the adapter is notified. Clicks on a topic row go to the listener set
 * through setOnItemClickListener.
 */
package com.lornenix.android.ui.topic.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.data.model.TopicModel;
import com.lornenix.android.data.model.TopicTopModel;
import com.lornenix.android.ui.base.adapter.AbsRecyclerAdapter;
import com.lornenix.android.ui.base.adapter.AbsRecyclerViewHolder;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.ui.base.widget.md.MDLoadingView;
import com.lornenix.android.utils.bitmap.FrescoUtils;
import com.lornenix.android.utils.time.TimeUtils;
import com.lornenix.android.utils.video.VideoUtils;

import java.util.List;
import java.util.Locale;

/**
 * 话题列表适配器
 *
 */

public class TopicRecyclerAdapter extends AbsRecyclerAdapter {

    private List<TopicModel> topics;
    /**
     * One view shared by every footer holder; null means no footer row is counted.
     */
    private View footerView;
    private OnItemClickListener<TopicModel> itemClickListener;

    public TopicRecyclerAdapter(Context context, List<TopicModel> topics) {
        super(context);
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, hiding the header and footer too; with 5 topics
        // and a footer set the count is 5 + 1 + 1 = 7.
        return topics == null || topics.isEmpty() ? 0 : topics.size() + getHeaderCount() + getFooterCount();
    }

    // 1：头部，2：话题条目，3：底部
    @Override
    public int getItemViewType(int position) {
        // With 5 topics and a footer, the count is 7: position 0 is type 1, positions 1 to 5 are
        // type 2 and position 6 is type 3; without a footer there is no position 6 and every
        // non-header row is type 2.
        return position < getHeaderCount() ? 1 : position < getItemCount() - getFooterCount() ? 2 : 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsRecyclerViewHolder holder;
        if (viewType == 1) {
            View header = getInflater().inflate(R.layout.fragment_topic_header, parent, false);
            holder = new HeaderViewHolder(header);
        } else if (viewType == 2) {
            View item = getInflater().inflate(R.layout.fragment_topic_item, parent, false);
            holder = new ItemViewHolder(item);
        } else {
            // The footer holder wraps the single footerView instead of inflating a layout; type 3
            // is only chosen while a footer view is set.
            holder = new FooterViewHolder(footerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // 头部无需绑定数据

        } else if (holder instanceof ItemViewHolder) {
            // Topic rows start after the single header, so adapter position 1 maps to topics index
            // 0.
            final int index = position - getHeaderCount();
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            final TopicModel model = topics.get(index);

            itemHolder.mTitleText.setText(model.getTitle());
            itemHolder.mUpdateText.setText(TimeUtils.formatRelativeTime(getContext(), model.getUpdateTime()));

            String playCount = VideoUtils.formatPlayCount(getContext(), model.getViewCount());
            // R.string.topic_play_from takes the formatted play count and the author name as its
            // two arguments.
            String play = String.format(Locale.getDefault(), getContext().getString(R.string.topic_play_from), playCount, model.getAuthorName());
            itemHolder.mPlayText.setText(play);

            // Every cover slot is set either VISIBLE or INVISIBLE because holders are recycled;
            // INVISIBLE keeps the slot's space, so the row does not shift when a topic has fewer
            // than three covers.
            TopicTopModel videoFirst = getTopItem(model, 0);
            if (videoFirst != null) {
                itemHolder.mCover1Box.setVisibility(View.VISIBLE);
                itemHolder.mCover1Title.setText(videoFirst.getTitle());
                itemHolder.mCover1Drawee.setImageURI(FrescoUtils.parseUri(videoFirst.getCoverUrl()));
            } else {
                itemHolder.mCover1Box.setVisibility(View.INVISIBLE);
            }

            TopicTopModel videoSecond = getTopItem(model, 1);
            if (videoSecond != null) {
                itemHolder.mCover2Box.setVisibility(View.VISIBLE);
                itemHolder.mCover2Title.setText(videoSecond.getTitle());
                itemHolder.mCover2Drawee.setImageURI(FrescoUtils.parseUri(videoSecond.getCoverUrl()));
            } else {
                itemHolder.mCover2Box.setVisibility(View.INVISIBLE);
            }

            TopicTopModel videoThird = getTopItem(model, 2);
            if (videoThird != null) {
                itemHolder.mCover3Box.setVisibility(View.VISIBLE);
                // The third cover's caption is the topic's count text from formatVideoCount, not the
                // video's title.
                itemHolder.mCover3Title.setText(String.format(Locale.getDefault(), "%s", formatVideoCount(model)));
                itemHolder.mCover3Drawee.setImageURI(FrescoUtils.parseUri(videoThird.getCoverUrl()));
            } else {
                itemHolder.mCover3Box.setVisibility(View.INVISIBLE);
            }

            // The listener captures this bind's model and index, so rebinding a recycled holder
            // replaces it with the current row's values.
            itemHolder.mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemClick(model, index, v);
                }
            });
        } else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The shared loading view restarts its progress when the footer is rebound while it is
            // still refreshing.
            if (footerHolder.mMDLoadingView.isRefreshing()) {
                footerHolder.mMDLoadingView.restartProgress();
            }
        }
    }

    /**
     * Returns the entry at index in the topic's top videos, or null when that list is null or has
     * no more than index entries; with two entries, index 2 gives null and the third slot is
     * hidden.
     */
    private TopicTopModel getTopItem(TopicModel model, int index) {
        if (model.getTopVideos() != null) {
            List<TopicTopModel> models = model.getTopVideos();
            return !models.isEmpty() && models.size() > index ? models.get(index) : null;
        }
        return null;
    }

    /**
     * Turns the topic's total video count into text through VideoUtils.formatSurplusCount; this
     * text is the third slot's caption.
     */
    private String formatVideoCount(TopicModel model) {
        long count = model.getVideoCount();
        return VideoUtils.formatSurplusCount(getContext(), count);
    }

    /**
     * Setting or clearing the footer changes getItemCount, so the whole list is refreshed.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    /**
     * position here is the index into topics, not the adapter position.
     */
    void notifyItemClick(TopicModel model, int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, model, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TopicModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The header always takes exactly one slot, which the count, the view type and the topic index
     * all depend on.
     */
    private int getHeaderCount() {
        return 1;
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    /**
     * The header has no bound fields; its layout is only inflated.
     */
    static class HeaderViewHolder extends AbsRecyclerViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    static class ItemViewHolder extends AbsRecyclerViewHolder {
        @BindView(R.id.topic_content_view)
        ViewGroup mContentView;

        @BindView(R.id.title)
        TextView mTitleText;

        @BindView(R.id.time)
        TextView mUpdateText;
        @BindView(R.id.play)
        TextView mPlayText;

        @BindView(R.id.cover1_box)
        RelativeLayout mCover1Box;
        @BindView(R.id.cover1_simple)
        SimpleDraweeView mCover1Drawee;
        @BindView(R.id.cover1_title)
        TextView mCover1Title;

        @BindView(R.id.cover2_box)
        RelativeLayout mCover2Box;
        @BindView(R.id.cover2_simple)
        SimpleDraweeView mCover2Drawee;
        @BindView(R.id.cover2_title)
        TextView mCover2Title;

        @BindView(R.id.cover3_box)
        RelativeLayout mCover3Box;
        @BindView(R.id.cover3_simple)
        SimpleDraweeView mCover3Drawee;
        @BindView(R.id.more_title)
        TextView mCover3Title;

        public ItemViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void initView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends AbsRecyclerViewHolder {
        @BindView(R.id.md_loading_view)
        MDLoadingView mMDLoadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void initView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
