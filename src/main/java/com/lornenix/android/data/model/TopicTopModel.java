/*
 * Parcelable value object of three nullable strings, so it can travel in a Bundle or an Intent.
 * writeToParcel and the Parcel constructor use the same field order, vid, title, smallPic;
 * changing the order in one but not the other shifts values into the wrong fields.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专题的置顶视频
 */
public class TopicTopModel implements Parcelable {
    private String vid;
    private String title;
    private String smallPic;

    public TopicTopModel() {
    }

    protected TopicTopModel(Parcel in) {
        this.vid = in.readString();
        this.title = in.readString();
        this.smallPic = in.readString();
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    /**
     * 封面即 small_pic
     */
    public String getCoverUrl() {
        return smallPic;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vid);
        dest.writeString(this.title);
        dest.writeString(this.smallPic);
    }

    /**
     * The platform looks up this public static field by name to rebuild instances; newArray serves
     * typed array reads.
     */
    public static final Creator<TopicTopModel> CREATOR = new Creator<TopicTopModel>() {
        @Override
        public TopicTopModel createFromParcel(Parcel source) {
            return new TopicTopModel(source);
        }

        @Override
        public TopicTopModel[] newArray(int size) {
            return new TopicTopModel[size];
        }
    };
}
