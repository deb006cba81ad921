/*
 * Holds summary data for one topic, parsed from JSON by fromJson or fromJsonArray and passed
 * between Android components as a Parcelable. fromJson fills each field from a fixed JSON key with
 * the opt readers, so absent keys give empty strings or zero rather than exceptions. The Parcel
 * constructor and writeToParcel must list the nine fields in the same order and with the same
 * types.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailModel implements Parcelable {
    private long videoNum;
    private String title;
    private String coverUrl;
    private long updateTime;
    private String tid;
    private String digest;
    /**
     * No setter or JSON key fills this field; it only travels through a Parcel, so objects from
     * fromJson carry 0.
     */
    private long timestamp;
    private int vv;
    private String description;

    public TopicDetailModel() {
    }

    /**
     * The order is videoNum, title, coverUrl, updateTime, tid, digest, timestamp, vv, description;
     * the long fields need readLong and vv needs readInt to match writeToParcel.
     */
    protected TopicDetailModel(Parcel in) {
        this.videoNum = in.readLong();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.updateTime = in.readLong();
        this.tid = in.readString();
        this.digest = in.readString();
        this.timestamp = in.readLong();
        this.vv = in.readInt();
        this.description = in.readString();
    }

    /**
     * Key names differ from field names: update_ts fills updateTime and video_num fills videoNum.
     * A missing key leaves a string empty and a number at 0, e.g. {"tid":"7"} yields tid "7",
     * videoNum 0 and title "".
     */
    public static TopicDetailModel fromJson(JSONObject jsonObject){
        TopicDetailModel model = new TopicDetailModel();
        model.setTid(jsonObject.optString("tid"));
        model.setVideoNum(jsonObject.optLong("video_num"));
        model.setTitle(jsonObject.optString("title"));
        model.setCoverUrl(jsonObject.optString("cover_url"));
        model.setUpdateTime(jsonObject.optLong("update_ts"));
        model.setDigest(jsonObject.optString("digest"));
        model.setDescription(jsonObject.optString("description"));
        model.setVv(jsonObject.optInt("vv"));
        return model;
    }

    /**
     * Returns null for a null array, an empty list for an empty one, and otherwise one model per
     * index in array order.
     */
    public static List<TopicDetailModel> fromJsonArray(JSONArray jsonArray){
        if(jsonArray == null){
            return null;
        }

        List<TopicDetailModel> list = new ArrayList<>();
        int size = jsonArray.length();
        for(int i=0; i<size; i++){
            list.add(fromJson(jsonArray.optJSONObject(i)));
        }
        return list;
    }

    public long getVideoNum() {
        return videoNum;
    }

    public void setVv(int vv) {
        this.vv = vv;
    }

    public void setVideoNum(long videoNum) {
        this.videoNum = videoNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTid() {
        return tid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVv() {
        return vv;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.videoNum);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.updateTime);
        dest.writeString(this.tid);
        dest.writeString(this.digest);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.vv);
        dest.writeString(this.description);
    }

    public static final Creator<TopicDetailModel> CREATOR = new Creator<TopicDetailModel>() {
        @Override
        public TopicDetailModel createFromParcel(Parcel source) {
            return new TopicDetailModel(source);
        }

        @Override
        public TopicDetailModel[] newArray(int size) {
            return new TopicDetailModel[size];
        }
    };
}
