/*
 * Adapts a list of VideoModel items to rows inflated from fragment_video_detail_item, showing the
 * title, publish date, formatted play count, optional duration and thumbnail, and forwarding taps
 * on each row's detail content view to an optional listener. bindViewHolder casts the holder to
 * ItemViewHolder, whose fields ButterKnife filled in initView. It reads the video at that position
 * and writes each value through the TimeUtils, VideoUtils and FrescoUtils helpers. getCount and
 * isEmpty both treat a null list as empty.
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
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.adapter.AbsAdapter;
import com.lornenix.android.ui.base.adapter.AbsViewHolder;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.utils.bitmap.FrescoUtils;
import com.lornenix.android.utils.time.TimeUtils;
import com.lornenix.android.utils.video.VideoUtils;

import java.util.List;

public class MediaVideoAdapter extends AbsAdapter {

    private OnItemClickListener<VideoModel> itemClickListener;
    private List<VideoModel> videos;

    public MediaVideoAdapter(Context context, List<VideoModel> videos) {
        super(context);
        this.videos = videos;
    }

    public AbsViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getInflater().inflate(R.layout.fragment_video_detail_item, parent, false));
    }

    public void bindViewHolder(AbsViewHolder viewHolder, int position) {
        VideoModel video = videos.get(position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.mTitleText.setText(video.getTitle());
        // The publish template resource serves as the date pattern handed to TimeUtils along with
        // the video's timestamp.
        holder.mSourceText.setText(TimeUtils.formatDate(getString(R.string.video_publish_template), video.getTimestamp()));
        // VideoUtils first turns the raw view count into display text, which is then placed into
        // the video_play_info pattern.
        String play = VideoUtils.formatPlayCount(getContext(), video.getViewCount());
        holder.mPlayText.setText(String.format(getString(R.string.video_play_info), play));
        // A zero or negative duration hides the label entirely. The else branch sets VISIBLE
        // again, so a holder hidden for such a video shows the duration when it is later bound to
        // a video that has one.
        if (video.getDuration() <= 0) {
            holder.mDuration.setVisibility(View.GONE);
        } else {
            holder.mDuration.setText(TimeUtils.formatDuration(video.getDuration()));
            holder.mDuration.setVisibility(View.VISIBLE);
        }
        holder.mDraweeView.setImageURI(FrescoUtils.parseUri(video.getSmallPic()));
        bindItemClick(holder, video, position);
    }

    public void setOnItemClickListener(OnItemClickListener<VideoModel> listener) {
        itemClickListener = listener;
    }

    private void bindItemClick(final ItemViewHolder holder, final VideoModel model, final int index) {
        // Captures the model and position at bind time; a new bind replaces the listener on the
        // same content view.
        holder.mContentView.setOnClickListener(view -> onItemClick(model, index, view));
    }

    void onItemClick(VideoModel model, int index, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, model, index);
        }
    }

    public VideoModel getVideo(int position) {
        return videos.get(position);
    }

    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    public Object getItem(int position) {
        return getVideo(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isEmpty() {
        // Agrees with getCount: a null list and an empty list both report empty.
        return videos == null || videos.isEmpty();
    }

    static class ItemViewHolder extends AbsViewHolder {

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

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
