/*
 * Pairs a video id with a time value so the pair can cross Android component boundaries as a
 * Parcelable.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoRecordModel implements Parcelable {

    private String videoId;

    private long recordTime;

    public VideoRecordModel() {
    }

    /**
     * Sets both fields at once; the no-argument constructor instead leaves videoId null and
     * recordTime 0.
     */
    public static VideoRecordModel create(String id, long time) {
        VideoRecordModel model = new VideoRecordModel();
        model.setVideoId(id);
        model.setRecordTime(time);
        return model;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    /**
     * Reads videoId and then recordTime, the same order writeToParcel uses. Changing the order on
     * only one side would misread both values.
     */
    protected VideoRecordModel(Parcel in) {
        videoId = in.readString();
        recordTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeLong(recordTime);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor
     * and to allocate arrays of them.
     */
    public static final Creator<VideoRecordModel> CREATOR = new Creator<VideoRecordModel>() {
        @Override
        public VideoRecordModel createFromParcel(Parcel in) {
            return new VideoRecordModel(in);
        }

        @Override
        public VideoRecordModel[] newArray(int size) {
            return new VideoRecordModel[size];
        }
    };
}
