/*
 * Adapts a list of TopicDetailModel items to rows inflated from fragment_media_topic_item, filling
 * the title, counts, play figure and cover image for each position, and routing taps on each row's
 * content view to an optional listener. createViewHolder inflates the row and wraps it in a
 * ContentViewHolder whose fields ButterKnife fills. bindViewHolder then reads the topic at the
 * position and writes it into those fields. The adapter keeps the list reference passed to its
 * constructor, so the caller's later edits to that list appear in later binds and counts.
 */
package com.lornenix.android.ui.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.data.model.TopicDetailModel;
import com.lornenix.android.ui.base.adapter.AbsAdapter;
import com.lornenix.android.ui.base.adapter.AbsViewHolder;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.utils.bitmap.FrescoUtils;

import java.util.List;
import java.util.Locale;

public class MediaTopicAdapter extends AbsAdapter {

    private OnItemClickListener<TopicDetailModel> itemClickListener;
    private List<TopicDetailModel> topics;

    public MediaTopicAdapter(Context context, List<TopicDetailModel> list) {
        super(context);
        this.topics = list;
    }

    @Override
    public AbsViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View itemView = getInflater().inflate(R.layout.fragment_media_topic_item, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(AbsViewHolder holder, int position) {
        TopicDetailModel topic = topics.get(position);
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        contentHolder.mTitleText.setText(topic.getTitle());
        // The resource text is a format pattern filled with the topic's video number under the
        // device's default locale.
        contentHolder.mVideoNumText.setText(String.format(Locale.getDefault(), getString(R.string.media_play_num), topic.getVideoNum()));
        contentHolder.mFollowNumText.setText(String.format(Locale.getDefault(), getString(R.string.media_topic_follow), topic.getVideoNum()));
        contentHolder.mPlayText.setText(String.format(Locale.getDefault(), getString(R.string.media_topic_play), topic.getVv()));
        contentHolder.mDraweeView.setImageURI(FrescoUtils.parseUri(topic.getCoverUrl()));
        bindItemClick(contentHolder, topic, position);
    }

    public void setOnItemClickListener(OnItemClickListener<TopicDetailModel> listener) {
        itemClickListener = listener;
    }

    private void bindItemClick(final ContentViewHolder holder, final TopicDetailModel model, final int index) {
        // The lambda captures this topic and position at bind time. Binding the holder again
        // replaces the listener, so a tap reports the most recently bound item.
        holder.mContentView.setOnClickListener(view -> onItemClick(model, index, view));
    }

    void onItemClick(TopicDetailModel model, int index, View view) {
        // With no listener set, taps are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, model, index);
        }
    }

    public TopicDetailModel getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift when items are inserted or removed.
        return position;
    }

    static final class ContentViewHolder extends AbsViewHolder {
        @BindView(R.id.title_text)
        TextView mTitleText;

        @BindView(R.id.video_num_text)
        TextView mVideoNumText;

        @BindView(R.id.follow_num_text)
        TextView mFollowNumText;

        @BindView(R.id.play_text)
        TextView mPlayText;

        @BindView(R.id.cover_simple)
        SimpleDraweeView mDraweeView;

        @BindView(R.id.content_view)
        ViewGroup mContentView;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
