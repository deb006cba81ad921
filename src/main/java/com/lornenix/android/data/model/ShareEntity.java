/*
 * Gathers what a share action needs: title, source name, share URL, channel, cover and picture
 * URLs. Static factories fill it from a topic, from a video, or with placeholder values, and
 * buildUrlWithSource adds tracking parameters to the share URL. It travels between components as a
 * Parcelable with a fixed field order.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareEntity implements Parcelable{

    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String source;
    /**
     * 分享Url
     */
    private String shareUrl;
    /**
     * 渠道
     */
    private String channel;

    /**
     * 封面Url
     */
    private String coverUrl;

    /**
     * 图片Url
     */
    private String picUrl;

    public ShareEntity() {
    }

    /**
     * A topic has one cover, so it fills both picUrl and coverUrl; source is the topic's author
     * name.
     */
    public static ShareEntity fromTopic(TopicModel topic, String channel) {
        ShareEntity share=new ShareEntity();
        share.setTitle(topic.getTitle());
        share.setSource(topic.getAuthorName());
        share.setChannel(channel);
        share.setPicUrl(topic.getCoverUrl());
        share.setCoverUrl(topic.getCoverUrl());
        share.setShareUrl(topic.getShareUrl());
        return share;
    }

    /**
     * For a video the small picture becomes picUrl and the large one coverUrl; source is the
     * video's user name.
     */
    public static ShareEntity fromVideo(VideoModel video, String channel) {
        ShareEntity share=new ShareEntity();
        share.setTitle(video.getTitle());
        share.setSource(video.getUserName());
        share.setChannel(channel);
        share.setPicUrl(video.getSmallPic());
        share.setCoverUrl(video.getLargePic());
        share.setShareUrl(video.getShareUrl());
        return share;
    }

    /**
     * Fixed placeholder text for title, source and cover, an empty share URL, and no picUrl, which
     * stays null.
     */
    public static ShareEntity createDefault(String channel) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle("title");
        shareEntity.setSource("source");
        shareEntity.setChannel(channel);
        shareEntity.setCoverUrl("coverUrl");
        shareEntity.setShareUrl("");
        return shareEntity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public int describeContents() {
        // Zero: only strings are written.
        return 0;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * 根据渠道名称构建分享链接
     * @param utmSource 渠道名
     * @return 链接数据
     */
    public String buildUrlWithSource(String utmSource){
        // Appends three query parameters after a question mark. Example: share URL /v/1 and source
        // sms give /v/1?utm_source=sms&utm_campaign=client_share&utm_medium=kdtv_android; the
        // empty URL from createDefault gives a string starting with ?utm_source=.
        return getShareUrl()+"?utm_source="+utmSource+"&utm_campaign=client_share&utm_medium=kdtv_android";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order title, source, shareUrl, channel, coverUrl, picUrl must match the Parcel
        // constructor below.
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeString(this.shareUrl);
        dest.writeString(this.channel);
        dest.writeString(this.coverUrl);
        dest.writeString(this.picUrl);
    }

    /**
     * Reads the six strings back in write order; used by CREATOR.
     */
    protected ShareEntity(Parcel in) {
        this.title = in.readString();
        this.source = in.readString();
        this.shareUrl = in.readString();
        this.channel = in.readString();
        this.coverUrl = in.readString();
        this.picUrl = in.readString();
    }

    public static final Parcelable.Creator<ShareEntity> CREATOR = new Parcelable.Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}
