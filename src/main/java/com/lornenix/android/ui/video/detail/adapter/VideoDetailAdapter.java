/*
 * Drives a RecyclerView that shows one header row for a selected video, followed by one row per
 * related video. The adapter reports no rows until setHeaderModel supplies a header. After that,
 * position 0 maps to view type 1 and a HeaderViewHolder, and each later position maps to type 2
 * and an ItemViewHolder bound from videoList at position minus one. Every bind re-attaches click
 * listeners that capture the current model. Header controls forward to one OnItemClickListener
 * with position 0 and a per-control code; item rows forward with their list index.
 */
package com.lornenix.android.ui.video.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.adapter.AbsRecyclerAdapter;
import com.lornenix.android.ui.base.adapter.AbsRecyclerViewHolder;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.utils.bitmap.FrescoUtils;
import com.lornenix.android.utils.time.TimeUtils;
import com.lornenix.android.utils.video.VideoUtils;

import java.util.List;
import java.util.Locale;

public class VideoDetailAdapter extends AbsRecyclerAdapter {

    /**
     * Optional receiver for all clicks; each handler checks it for null, so clicks before
     * setOnItemClickListener are ignored.
     */
    private OnItemClickListener<VideoModel> itemClickListener;

    /**
     * Stored by reference, not copied, so the caller's list is what gets counted and read. It may
     * be null, which leaves only the header row.
     */
    private List<VideoModel> videoList;

    /**
     * Null until setHeaderModel is called. While null the adapter reports zero rows, which keeps
     * the header bind from reading a null model.
     */
    private VideoModel headerModel;

    public VideoDetailAdapter(Context context, List<VideoModel> videoList) {
        super(context);
        this.videoList = videoList;
    }

    // Number of header rows shown above the video list
    private int getHeaderCount() {
        return 1;
    }

    @Override
    public int getItemCount() {
        // For example, a header with 5 videos gives 6 rows, a header with a null list gives 1, and
        // no header gives 0 even when videos exist.
        if (headerModel == null) {
            return 0;
        }
        if (videoList == null) {
            return getHeaderCount();
        }
        return videoList.size() + getHeaderCount();
    }

    // View type 1 is the header, 2 is a video item
    @Override
    public int getItemViewType(int position) {
        // With one header row, position 0 is type 1 and positions 1 and up are type 2.
        // onCreateViewHolder must test the same codes.
        if (position < getHeaderCount()) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = getInflater().inflate(R.layout.fragment_video_detail_header, parent, false);
            return new HeaderViewHolder(v);
        }
        // Any type other than 1 gets an item row.
        View v = getInflater().inflate(R.layout.fragment_video_detail_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the position. Holders come from
        // onCreateViewHolder, so type 1 always arrives here as a HeaderViewHolder.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            headerViewHolder.mTitleText.setText(headerModel.getTitle());
            String playText = String.format(getString(R.string.video_play_info),
                    VideoUtils.formatPlayCount(getContext(), headerModel.getViewCount()));
            headerViewHolder.mPlayText.setText(playText);
            // The publish template goes to TimeUtils.formatDate together with the timestamp, and
            // the returned text is inserted into video_time_info.
            String publishText = getString(R.string.video_publish_template);
            String timeText = String.format(getString(R.string.video_time_info),
                    TimeUtils.formatDate(publishText, headerModel.getTimestamp()));
            headerViewHolder.mTimeText.setText(timeText);

            headerViewHolder.mUserName.setText(headerModel.getUserName());
            String userDigest = headerModel.getDigest();
            // An empty or null digest falls back to a default string, so a recycled view never
            // keeps a previous user's digest.
            if (TextUtils.isEmpty(userDigest)) {
                userDigest = getString(R.string.default_user_digest);
            }
            headerViewHolder.mUserDigest.setText(userDigest);

            // Both branches set the selected state and the text, so a recycled header shows only
            // this model's like state. When the model is liked, the count shown is getUpTimes() +
            // 1 rather than the stored value.
            if(headerModel.getLiked()) {
                headerViewHolder.mUpImage.setSelected(true);
                headerViewHolder.mUpText.setText(String.format(Locale.getDefault(), "%s", headerModel.getUpTimes() + 1));
            } else {
                headerViewHolder.mUpImage.setSelected(false);
                headerViewHolder.mUpText.setText(String.format(Locale.getDefault(), "%s", headerModel.getUpTimes()));
            }
            // The follow state sets both the selected look and the label.
            if (headerModel.getFollowed()) {
                headerViewHolder.mFollowText.setSelected(true);
                headerViewHolder.mFollowText.setText(getString(R.string.followed));
            } else {
                headerViewHolder.mFollowText.setSelected(false);
                headerViewHolder.mFollowText.setText(getString(R.string.follow));
            }

            headerViewHolder.mUserDraw.setImageURI(FrescoUtils.parseUri(headerModel.getAvatar()));
            // Listeners are re-attached on each bind so that they capture the current headerModel.
            bindHeaderListeners(headerViewHolder, headerModel);
        } else {
            // Converts the adapter position to a list index by skipping the header; position 3,
            // for example, reads videoList.get(2).
            int pos = position - getHeaderCount();
            VideoModel model = videoList.get(pos);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTitleText.setText(model.getTitle());
            itemViewHolder.mSourceText.setText(model.getUserName());
            String playText = String.format(getString(R.string.video_play_info),
                    VideoUtils.formatPlayCount(getContext(), model.getViewCount()));
            itemViewHolder.mPlayText.setText(playText);
            // Duration text is shown only for positive durations. Otherwise the view is hidden
            // with GONE, which also clears a duration left over from a recycled row.
            if (model.getDuration() > 0) {
                String duration = TimeUtils.formatDuration(model.getDuration());
                itemViewHolder.mDuration.setText(duration);
                itemViewHolder.mDuration.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mDuration.setVisibility(View.GONE);
            }

            itemViewHolder.mDraweeView.setImageURI(FrescoUtils.parseUri(model.getSmallPic()));
            // pos is captured now, so the click reports the list index as it was at this bind.
            bindItemListener(itemViewHolder, model, pos);
        }
    }

    /**
     * Setting the header switches the row count from 0 to the list size plus one, so the whole
     * data set is refreshed. Passing null hides every row again.
     */
    public void setHeaderModel(VideoModel headerModel) {
        this.headerModel = headerModel;
        super.notifyDataSetChanged();
    }

    private void bindHeaderListeners(HeaderViewHolder holder, final VideoModel model) {
        holder.mFollowText.setOnClickListener(v -> onFollowClick(model, v));
        holder.mVideoUpBox.setOnClickListener(v -> onUpClick(model, v));
        holder.mShareBox.setOnClickListener(v -> onShareClick(model, v));
        holder.mUserDraw.setOnClickListener(v -> onAvatarClick(model, v));
        // Tapping the user box replays a click on the avatar, so both raise the same event.
        holder.mUserBox.setOnClickListener(v -> holder.mUserDraw.performClick());
    }

    void onAvatarClick(VideoModel model, View view) {
        if (itemClickListener != null) {
            // Header clicks report position 0 and a code that differs per control: 7 for avatar, 8
            // for share, 4 for up, and 5 or 6 for follow.
            itemClickListener.onItemClick(view, model, 0, 7);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<VideoModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void bindItemListener(ItemViewHolder holder, final VideoModel model, final int pos) {
        holder.mContentView.setOnClickListener(v -> onItemClick(model, pos, v));
    }

    /**
     * Item clicks use the three-argument callback with the list index, not the adapter position.
     */
    void onItemClick(VideoModel model, int pos, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, model, pos);
        }
    }

    void onShareClick(VideoModel model, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, model, 0, 8);
        }
    }

    void onUpClick(VideoModel model, View v) {
        // No event is sent when the model is already liked.
        if (!model.getLiked() && itemClickListener != null) {
            itemClickListener.onItemClick(v, model, 0, 4);
        }
    }

    void onFollowClick(VideoModel model, View v) {
        if (itemClickListener != null) {
            // Sends code 6 when headerModel is already followed and 5 otherwise.
            if (headerModel.getFollowed()) {
                itemClickListener.onItemClick(v, model, 0, 6);
            } else {
                itemClickListener.onItemClick(v, model, 0, 5);
            }
        }
    }

    /**
     * Row for one related video; initView binds the annotated fields to views inside itemView with
     * ButterKnife.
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

        /**
         * Click target for the whole row; bindItemListener attaches the item click here.
         */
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

    /**
     * Header row for the selected video, with its title, counts and like, follow, share and
     * uploader controls, bound through ButterKnife in initView.
     */
    static class HeaderViewHolder extends AbsRecyclerViewHolder {

        @BindView(R.id.share_box)
        ViewGroup mShareBox;

        @BindView(R.id.title_text)
        TextView mTitleText;

        @BindView(R.id.play_text)
        TextView mPlayText;

        @BindView(R.id.time_text)
        TextView mTimeText;

        @BindView(R.id.video_item_up_times)
        ImageView mUpImage;

        @BindView(R.id.txt_video_item_up_times)
        TextView mUpText;

        /**
         * Click area for the like action; mUpImage and mUpText show its state.
         */
        @BindView(R.id.video_up_box)
        RelativeLayout mVideoUpBox;

        @BindView(R.id.user_avatar)
        SimpleDraweeView mUserDraw;

        @BindView(R.id.user_name_text)
        TextView mUserName;

        @BindView(R.id.topic_digest_text)
        TextView mUserDigest;

        @BindView(R.id.follow_text)
        TextView mFollowText;

        @BindView(R.id.user_box)
        RelativeLayout mUserBox;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
