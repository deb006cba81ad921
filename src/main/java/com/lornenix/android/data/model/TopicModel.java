/*
 * Represents a topic with its author and a list of top videos, and converts it among three forms:
 * server JSON (fromJson, fromJsonArray), database entities (toEntity, fromEntity, their list
 * versions and loadFromDatabase) and Parcel. The top videos exist both as parsed TopicTopModel
 * objects in topVideos and as raw JSON text in topVideosJson. The text is what goes into the
 * entity, and fromEntity parses it back into the list through parseTopVideos. The Parcel
 * constructor and writeToParcel share one field order.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.model.dao.TopicEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicModel implements Parcelable {
    private String authorName;
    private String authorId;
    private String authorDigest;
    private String authorAvatar;
    private long videoCount;
    private String title;
    private long timestamp;
    private String coverUrl;
    private long updateTime;
    private long viewCount;
    private String topicId;
    private String digest;
    private String description;
    private String shareUrl;
    /**
     * Parsed form of the top videos, filled only by parseTopVideos or setTopVideos; toEntity does
     * not copy it.
     */
    private List<TopicTopModel> topVideos;
    /**
     * Raw JSON array text of the top videos; this string, not topVideos, is what toEntity stores.
     */
    private String topVideosJson;
    /**
     * Set only by fromTopicIdAndStatus or setStatus; fromJson and the entity conversions leave it
     * alone, though it is carried through a Parcel.
     */
    private int status;

    public TopicModel() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; topVideos is rebuilt with
     * TopicTopModel.CREATOR to match writeTypedList.
     */
    protected TopicModel(Parcel in) {
        this.authorName = in.readString();
        this.authorId = in.readString();
        this.authorDigest = in.readString();
        this.authorAvatar = in.readString();
        this.videoCount = in.readLong();
        this.title = in.readString();
        this.timestamp = in.readLong();
        this.coverUrl = in.readString();
        this.updateTime = in.readLong();
        this.viewCount = in.readLong();
        this.topicId = in.readString();
        this.digest = in.readString();
        this.description = in.readString();
        this.shareUrl = in.readString();
        this.topVideos = in.createTypedArrayList(TopicTopModel.CREATOR);
        this.topVideosJson = in.readString();
        this.status = in.readInt();
    }

    /**
     * Copies each entity field and then, if the stored top-video text is non-empty, parses it into
     * topVideos. It throws because new JSONArray raises JSONException on malformed text;
     * fromEntityList catches that per entity.
     */
    public static TopicModel fromEntity(TopicEntity entity) throws Exception {
        TopicModel model = new TopicModel();
        model.setAuthorName(entity.getAuthorName());
        model.setAuthorId(entity.getAuthorId());
        model.setAuthorDigest(entity.getAuthorDigest());
        model.setAuthorAvatar(entity.getAuthorAvatar());
        model.setVideoCount(entity.getVideoCount());
        model.setTitle(entity.getTitle());
        model.setTimestamp(entity.getTimestamp());
        model.setCoverUrl(entity.getCoverUrl());
        model.setUpdateTime(entity.getUpdateTime());
        model.setViewCount(entity.getViewCount());
        model.setTopicId(entity.getTopicId());
        model.setDigest(entity.getDigest());
        model.setDescription(entity.getDescription());
        String topVideosJsonValue = entity.getTopVideosJson();
        model.setShareUrl(entity.getShareUrl());
        // Empty or null text leaves topVideos null rather than an empty list.
        if(!TextUtils.isEmpty(topVideosJsonValue)){
            parseTopVideos(new JSONArray(topVideosJsonValue), model);
        }
        return model;
    }

    /**
     * Builds a model carrying only an id and a status; every other field keeps its default of null
     * or 0.
     */
    public static TopicModel fromTopicIdAndStatus(final String topicId, final int status){
        TopicModel model = new TopicModel();
        model.setTopicId(topicId);
        model.setStatus(status);
        return model;
    }

    /**
     * Author fields come from the nested media_user object; vv fills viewCount, ts fills timestamp
     * and tid fills topicId. Missing scalar keys give empty strings or 0.
     */
    public static TopicModel fromJson(JSONObject jsonObject) throws Exception {
        TopicModel model = new TopicModel();

        JSONObject userObj = jsonObject.optJSONObject("media_user");
        model.setAuthorAvatar(userObj.optString("avatar"));
        model.setAuthorName(userObj.optString("name"));
        model.setAuthorDigest(userObj.optString("digest"));
        model.setAuthorId(userObj.optString("id"));
        model.setVideoCount(jsonObject.optLong("video_num"));
        model.setTitle(jsonObject.optString("title"));
        model.setTimestamp(jsonObject.optLong("ts"));
        model.setCoverUrl(jsonObject.optString("cover_url"));
        model.setViewCount(jsonObject.optLong("vv"));
        model.setTopicId(jsonObject.optString("tid"));
        model.setDigest(jsonObject.optString("digest"));
        model.setDescription(jsonObject.optString("description"));
        model.setUpdateTime(jsonObject.optLong("update_ts"));
        model.setShareUrl(jsonObject.optString("share_url"));
        JSONArray videoArr = jsonObject.optJSONArray("top_videos");
        // do parsing video
        if(videoArr != null){
            parseTopVideos(videoArr, model);
            model.setTopVideosJson(videoArr.toString());
        }
        return model;
    }

    /**
     * Copies fields one to one; topVideos and status are not carried over, so the top videos reach
     * the entity only through topVideosJson.
     */
    public static TopicEntity toEntity(TopicModel topicModel){
        TopicEntity topicEntity = new TopicEntity();
        topicEntity.setAuthorName(topicModel.getAuthorName());
        topicEntity.setAuthorId(topicModel.getAuthorId());
        // Reads the field directly because the class defines no getter for authorDigest.
        topicEntity.setAuthorDigest(topicModel.authorDigest);
        topicEntity.setAuthorAvatar(topicModel.getAuthorAvatar());
        topicEntity.setVideoCount(topicModel.getVideoCount());
        topicEntity.setTitle(topicModel.getTitle());
        topicEntity.setTimestamp(topicModel.getTimestamp());
        topicEntity.setCoverUrl(topicModel.getCoverUrl());
        topicEntity.setUpdateTime(topicModel.getUpdateTime());
        topicEntity.setViewCount(topicModel.getViewCount());
        topicEntity.setDigest(topicModel.getDigest());
        topicEntity.setTopicId(topicModel.getTopicId());
        topicEntity.setDescription(topicModel.getDescription());
        topicEntity.setTopVideosJson(topicModel.getTopVideosJson());
        topicEntity.setShareUrl(topicModel.getShareUrl());

        return topicEntity;
    }

    /**
     * Returns null for a null array. Each element that makes fromJson throw is logged and skipped,
     * so the result can be shorter than the array: three elements where one fails give a list of
     * two.
     */
    public static List<TopicModel> fromJsonArray(JSONArray jsonArray){

        if(jsonArray == null){
            return null;
        }

        List<TopicModel> list = new ArrayList<>();
        int size = jsonArray.length();


        for(int i=0; i<size; i++){
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            try {
                list.add(TopicModel.fromJson(jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Builds a LinkedList with one TopicTopModel per array index, reading small_pic, vid and
     * title, and replaces the model's topVideos with it; an empty array gives an empty list.
     */
    private static void parseTopVideos(JSONArray itemArray, TopicModel topicModel){
        List<TopicTopModel> videoList = new LinkedList<>();
        int size = itemArray.length();
        for(int i=0; i<size; i++){
            JSONObject jsonObject = itemArray.optJSONObject(i);
            TopicTopModel videoModel = new TopicTopModel();
            videoModel.setSmallPic(jsonObject.optString("small_pic"));
            videoModel.setVid(jsonObject.optString("vid"));
            videoModel.setTitle(jsonObject.optString("title"));

            videoList.add(videoModel);
        }

        // set video model
        topicModel.setTopVideos(videoList);
    }

    /**
     * Null in gives null out; otherwise one entity per model, in the same order.
     */
    public static List<TopicEntity> toEntityList(List<TopicModel> list){
        if(list == null){
            return null;
        }

        List<TopicEntity> entityList = new LinkedList<>();
        for(TopicModel item:list){
            entityList.add(toEntity(item));
        }
        return entityList;
    }

    /**
     * Null in gives null out; an entity whose stored JSON fails to parse is logged and left out,
     * so the result may be shorter than the input.
     */
    public static List<TopicModel> fromEntityList(List<TopicEntity> entityList){
        if(entityList == null){
            return null;
        }

        List<TopicModel> list = new LinkedList<>();
        for(TopicEntity item:entityList){
            try {
                list.add(TopicModel.fromEntity(item));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Delegates loading to EntityDataManager.loadTopics and returns its list as is.
     */
    public static List<TopicModel> loadFromDatabase(){
        return EntityDataManager.loadTopics();
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setTopVideos(List<TopicTopModel> topVideos) {
        this.topVideos = topVideos;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorDigest(String authorDigest) {
        this.authorDigest = authorDigest;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public List<TopicTopModel> getTopVideos() {
        return topVideos;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setTopVideosJson(String topVideosJson) {
        this.topVideosJson = topVideosJson;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDigest() {
        return digest;
    }

    public String getDescription() {
        return description;
    }

    public String getTopVideosJson() {
        return topVideosJson;
    }

    public int getStatus() {
        return status;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authorName);
        dest.writeString(this.authorId);
        dest.writeString(this.authorDigest);
        dest.writeString(this.authorAvatar);
        dest.writeLong(this.videoCount);
        dest.writeString(this.title);
        dest.writeLong(this.timestamp);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.viewCount);
        dest.writeString(this.topicId);
        dest.writeString(this.digest);
        dest.writeString(this.description);
        dest.writeString(this.shareUrl);
        dest.writeTypedList(this.topVideos);
        dest.writeString(this.topVideosJson);
        dest.writeInt(this.status);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<TopicModel> CREATOR = new Creator<TopicModel>() {
        @Override
        public TopicModel createFromParcel(Parcel source) {
            return new TopicModel(source);
        }

        @Override
        public TopicModel[] newArray(int size) {
            return new TopicModel[size];
        }
    };
}
