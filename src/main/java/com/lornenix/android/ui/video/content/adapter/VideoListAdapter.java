/*
 * Binds a list of VideoModel entries into rows that each hold a video player, the uploader's name
 * and avatar, an up count and a more button. bindViewHolder takes the video at the row's position,
 * fills the views in bindContent, then attaches click handlers in bindClicks. Each handler
 * forwards the tap to the single itemClickListener with the video, its position and a fixed int
 * code that differs per control. With no listener set, taps do nothing. The source string given at
 * construction goes into the page URL handed to each player.
 */
package com.lornenix.android.ui.video.content.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.lornenix.android.ui.base.adapter.AbsAdapter;
import com.lornenix.android.ui.base.adapter.AbsViewHolder;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.ui.base.widget.JCVideoPlayerStandardFresco;
import com.lornenix.android.utils.bitmap.FrescoUtils;
import com.lornenix.android.utils.time.TimeUtils;
import com.lornenix.android.utils.video.VideoUtils;

import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends AbsAdapter {

    /**
     * Stored by reference. getCount treats null or empty as zero rows, but getVideo indexes it
     * directly, so positions must stay below getCount.
     */
    private List<VideoModel> videos;
    private String source;

    private OnItemClickListener<VideoModel> itemClickListener;

    public VideoListAdapter(Context context, String source, List<VideoModel> videos) {
        super(context);
        this.source = source;
        this.videos = videos;
    }


    @Override
    public AbsViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, parent only supplies layout params; the list attaches the row
        // itself.
        View itemView = getInflater().inflate(R.layout.fragment_video_content_item, parent, false);

        return new ContentViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(AbsViewHolder holder, int position) {
        ContentViewHolder vh = (ContentViewHolder) holder;
        VideoModel video = getVideo(position);

        bindContent(vh, video);
        bindClicks(vh, video, position);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null turns off
     * all row taps.
     */
    public void setItemClickListener(OnItemClickListener<VideoModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return (videos != null && !videos.isEmpty()) ? videos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public VideoModel getVideo(int position) {
        return videos.get(position);
    }

    private void bindContent(ContentViewHolder holder, final VideoModel video) {
        holder.mUserName.setText(video.getUserName());

        if (video.getLiked()) {
            holder.mUpImg.setSelected(true);
            // The stored count is shown one higher when the user has liked the video, e.g. upTimes
            // 12 and liked shows 12 + 1 = 13. The icon's selected state follows the same flag.
            holder.mUpText.setText(String.format(Locale.getDefault(), "%s", video.getUpTimes() + 1));
        } else {
            holder.mUpImg.setSelected(false);
            holder.mUpText.setText(String.format(Locale.getDefault(), "%s", video.getUpTimes()));
        }

        holder.mVideoView.setRequestDisallowInterceptTouchEventIds(R.id.video_view_pager, R.id.video_list_view);
        String videoId = video.getId();
        // 构建当前页面统一资源定位器
        String channelUrl = VideoUtils.buildVideoUrl("VideoList", source, video.getId());
        // 当前播放视频地址
        String videoUrl = VideoUtils.getPlayUrl(video);

        // 配置视频数据到视频播放器
        holder.mVideoView.setUp(videoUrl, videoId, channelUrl, video.getLargePic(), video.getTitle());

        // 更新播放计数和播放时长
        String infoText;
        // A duration of zero or less picks the shorter video_info2 format with only the play
        // count. Otherwise video_info also gets the duration formatted by TimeUtils.
        if (video.getDuration() <= 0) {
            infoText = String.format(getString(R.string.video_info2),
                    VideoUtils.formatPlayCount(getContext(), video.getViewCount()));
        } else {
            infoText = String.format(getString(R.string.video_info),
                    VideoUtils.formatPlayCount(getContext(), video.getViewCount()),
                    TimeUtils.formatDuration(video.getDuration()));
        }
        holder.mVideoView.setDurationText(infoText);

        holder.mVideoView.setMapHeadData(VideoUtils.parseVideoHeaders(video));
        // Keeps the row's model on the player view as its tag, so the video can be read back from
        // that view with getTag.
        holder.mVideoView.setTag(video);

        // A bad avatar URI is caught and logged so the rest of the row still binds. No avatar
        // clears the one a recycled row showed.
        if (!TextUtils.isEmpty(video.getAvatar())) {
            try {
                holder.mUserAvatar.setImageURI(FrescoUtils.parseUri(video.getAvatar()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.mUserAvatar.setImageURI(Uri.parse(""));
        }
    }

    private void bindClicks(final ContentViewHolder vh, final VideoModel video, final int position) {
        // Listeners are set again on every bind and capture this bind's video and position, so a
        // recycled row replaces the handlers of the item it showed before.
        vh.mContentView.setOnClickListener((view) -> {
            // 视频内容点击监听器
            notifyContentClick(vh, video, position, view);
        });

        // 视频点赞点击监听器
        vh.mVideoUpBox.setOnClickListener((view) -> {
            notifyUpClick(video, position, view);
        });

        // 更多视频点击监听器
        vh.mMoreImg.setOnClickListener((view) -> {
            notifyMoreClick(video, position, view);
        });

        vh.mUserBox.setOnClickListener((view) -> {
            notifyUserClick(video, position, view);
        });
    }

    void notifyContentClick(ContentViewHolder vh, VideoModel video, int position, View view) {
        if (itemClickListener != null) {
            // The player's current playback position is passed along, so the listener learns where
            // the video had got to when the row was tapped.
            long currentPosition = vh.mVideoView.getCurrentPosition();
            itemClickListener.onItemClick(view, video, position, 17, currentPosition);
        }
    }

    void notifyUpClick(VideoModel video, int position, View view) {
        // 如果已经点赞则不需要处理
        if (video.getLiked()) {
            return;
        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, video, position, 4);
        }
    }

    void notifyMoreClick(VideoModel video, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, video, position, 8);
        }
    }

    void notifyUserClick(VideoModel video, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, video, position, 7);
        }
    }

    /**
     * Holds the row's views. initView binds each annotated field through ButterKnife.bind, which
     * fills it from the matching id and fails if that id is missing from the inflated layout.
     */
    final static class ContentViewHolder extends AbsViewHolder {

        @BindView(R.id.video_content_item)
        ViewGroup mContentView;
        @BindView(R.id.video_player)
        JCVideoPlayerStandardFresco mVideoView;
        @BindView(R.id.video_item_media_user_name)
        TextView mUserName;
        // Up数
        @BindView(R.id.txt_video_item_up_times)
        TextView mUpText;
        @BindView(R.id.video_item_up_times)
        ImageView mUpImg;
        @BindView(R.id.video_up_box)
        ViewGroup mVideoUpBox;
        // 更多图片
        @BindView(R.id.video_item_more)
        ImageView mMoreImg;
        @BindView(R.id.user_box)
        RelativeLayout mUserBox;
        @BindView(R.id.user_avatar)
        SimpleDraweeView mUserAvatar;
        @BindView(R.id.video_item_bottom_box)
        RelativeLayout mBottomBox;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
