/*
 * Holds one video item with its uploader details and converts it between server JSON, a stored
 * VideoEntity row and an Android Parcel, and can also clone it. fromJson and fromEntity both
 * finish by overlaying values kept on the device. They read the like state, play URL and player
 * header from the video record for the saved user, and the follow state from the user record, so
 * local data decides whenever such a record exists. toEntity converts the other way. The list
 * helpers wrap the single-item converters, and the JSON and entity readers log and skip any item
 * that throws. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.model.dao.UserInfoEntity;
import com.lornenix.android.data.model.dao.VideoEntity;
import com.lornenix.android.data.model.dao.VideoInfoEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoModel implements Parcelable, Cloneable {

    /**
     * topFollowers holds the server's top_followers array as its JSON text, or "" when that array
     * is absent. The other Strings keep the values given, and they stay null until a factory or
     * setter fills them.
     */
    private String id, sourceId, description, title, largePic, smallPic, subTitle, digest, userId, provider, headerJson, avatar, playUrl, userName, durationLabel, tags, shareUrl, topFollowers;
    /**
     * position is never set from JSON or from a stored row. Only setPosition and the two position
     * factories give it a value, and it travels through a Parcel but not through toEntity.
     */
    private int upTimes, viewCount, duration, position;
    private long timestamp, videoNum, followNum;
    private boolean liked, followed, extraFlag;

    /**
     * Leaves every String null, every number 0 and every flag false; the factories then fill in
     * only what their source provides.
     */
    public VideoModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so moving, adding or removing one read without the matching write shifts every later
     * value.
     */
    protected VideoModel(Parcel in) {
        id = in.readString();
        sourceId = in.readString();
        upTimes = in.readInt();
        viewCount = in.readInt();
        description = in.readString();
        timestamp = in.readLong();
        title = in.readString();
        duration = in.readInt();
        largePic = in.readString();
        smallPic = in.readString();
        subTitle = in.readString();
        digest = in.readString();
        provider = in.readString();
        headerJson = in.readString();
        userId = in.readString();
        avatar = in.readString();
        playUrl = in.readString();
        userName = in.readString();
        videoNum = in.readLong();
        followNum = in.readLong();
        topFollowers = in.readString();
        durationLabel = in.readString();
        tags = in.readString();
        position = in.readInt();
        shareUrl = in.readString();
        liked = in.readByte() != 0;
        extraFlag = in.readByte() != 0;
        followed = in.readByte() != 0;
    }

    /**
     * Builds a model from one server item and overlays the state stored on this device. A positive
     * upTimes replaces the JSON "up_times"; zero or negative keeps the JSON value. Missing string keys
     * become "" and missing numbers 0, because optString and optInt supply those defaults.
     */
    public static VideoModel fromJson(String sourceId, JSONObject json, int upTimes) throws Exception {
        VideoModel model = new VideoModel();
        // Example: listFromJson passes -1, so up_times comes from the JSON. A caller passing 5
        // gets 5 whatever the JSON says.
        if (upTimes <= 0) {
            model.setUpTimes(json.optInt("up_times"));
        } else {
            model.setUpTimes(upTimes);
        }
        // Server keys differ from field names here: "vv" holds the view count and "cp" the
        // provider.
        model.setViewCount(json.optInt("vv"));
        model.setDescription(json.optString("description"));
        model.setTimestamp(json.optLong("timestamp"));
        model.setTitle(json.optString("title"));
        model.setDuration(json.optInt("duration"));
        model.setLargePic(json.optString("large_pic"));
        model.setSmallPic(json.optString("small_pic"));
        model.setSubTitle(json.optString("sub_title"));
        model.setId(json.optString("id"));
        model.setTags(json.optString("tags"));
        model.setDurationLabel(json.optString("duration_label"));
        model.setShareUrl(json.optString("share_url"));
        model.setProvider(json.optString("cp"));
        JSONObject userObject = json.optJSONObject("media_user");
        // Without media_user, the uploader fields stay null rather than "", and followed can be
        // set only by a local user record.
        if (userObject != null) {
            model.setDigest(userObject.optString("digest"));
            model.setUserId(userObject.optString("id"));
            model.setAvatar(userObject.optString("avatar"));
            model.setUserName(userObject.optString("name"));
            model.setVideoNum(userObject.optLong("video_num"));
            JSONArray array = userObject.optJSONArray("top_followers");
            model.setTopFollowers(array == null ? "" : array.toString());
            model.setFollowNum(userObject.optLong("follow_num"));
        }
        model.setSourceId(sourceId);

        // A local record for this video and the saved user wins over the server. If that record
        // exists but has no isLiked value, liked stays false rather than falling back to
        // "is_liked".
        VideoInfoEntity videoInfoEntity = EntityDataManager.findVideoInfo(model.getId(), UserModel.getSavedUid());
        if (videoInfoEntity != null) {
            model.setPlayUrl(videoInfoEntity.getVideoUrl());
            model.setHeaderJson(videoInfoEntity.getPlayerHeader());
            Boolean likeStatus = videoInfoEntity.getIsLiked();
            if (likeStatus != null)
                model.setLiked(likeStatus);
        } else {
            // With no local video record, the server's is_liked decides, and it counts as false
            // when the key is absent.
            model.setLiked(json.optBoolean("is_liked", false));
        }

        // The follow lookup uses userId, which is still null when the item had no media_user. A
        // user record whose follow value is null leaves followed false instead of using
        // "is_followed".
        UserInfoEntity userInfoEntity = EntityDataManager.findUserInfo(model.getUserId());
        if (userInfoEntity != null) {
            Boolean followed = userInfoEntity.getIsFollowed();
            if (followed != null)
                model.setFollowed(followed);
        } else if (userObject != null) {
            model.setFollowed(userObject.optBoolean("is_followed", false));
        }
        return model;
    }

    /**
     * Rebuilds a model from a stored row. liked, followed and headerJson are not read from the row; they
     * come only from the local lookups below.
     */
    public static VideoModel fromEntity(VideoEntity entity) throws Exception {
        VideoModel model = new VideoModel();
        // Row and model names differ: the row's videoId is id, vv is viewCount, desc is
        // description, categoryAlias is sourceId and cp is provider.
        model.setId(entity.getVideoId());
        model.setUpTimes(entity.getUpTimes());
        model.setViewCount(entity.getVv());
        model.setDescription(entity.getDesc());
        model.setTimestamp(entity.getTimeStamp());
        model.setTitle(entity.getTitle());
        model.setDuration(entity.getDuration());
        model.setSmallPic(entity.getSmallPic());
        model.setLargePic(entity.getLargePic());
        model.setSubTitle(entity.getSubTitle());
        model.setDigest(entity.getUserDigest());
        model.setUserId(entity.getUserId());
        model.setAvatar(entity.getUserAvatar());
        model.setUserName(entity.getUserName());
        model.setSourceId(entity.getCategoryAlias());
        // This URL from the row is replaced below whenever a local video record exists for the
        // saved user.
        model.setPlayUrl(entity.getVideoUrl());
        model.setTags(entity.getTags());
        model.setDurationLabel(entity.getDurationLabel());
        model.setShareUrl(entity.getShareUrl());
        model.setVideoNum(entity.getVideoNum());
        model.setTopFollowers(entity.getTopFollowers());
        model.setFollowNum(entity.getFollowNum());
        model.setProvider(entity.getCp());

        // With no video record, liked stays false, headerJson stays null and playUrl keeps the
        // row's value. With no user record, followed stays false.
        VideoInfoEntity videoInfoEntity = EntityDataManager.findVideoInfo(model.getId(), UserModel.getSavedUid());
        if (videoInfoEntity != null) {
            model.setPlayUrl(videoInfoEntity.getVideoUrl());
            model.setHeaderJson(videoInfoEntity.getPlayerHeader());
            Boolean likeStatus = videoInfoEntity.getIsLiked();
            if (likeStatus != null)
                model.setLiked(likeStatus);
        }

        UserInfoEntity userInfoEntity = EntityDataManager.findUserInfo(model.getUserId());
        if (userInfoEntity != null) {
            Boolean followed = userInfoEntity.getIsFollowed();
            if (followed != null)
                model.setFollowed(followed);
        }
        return model;
    }

    /**
     * Copies the model into a storable row. sourceId becomes the category alias and playUrl becomes
     * the video URL. liked, followed, headerJson and position are not written, because fromEntity derives
     * the first three again from local records.
     */
    public static VideoEntity toEntity(VideoModel model) {
        VideoEntity entity = new VideoEntity();
        // Every row field written here is one that fromEntity reads back, so a model survives
        // toEntity followed by fromEntity, except that playUrl may then be replaced by the local
        // record.
        entity.setVideoId(model.getId());
        entity.setUpTimes(model.getUpTimes());
        entity.setVv(model.getViewCount());
        entity.setDesc(model.getDescription());
        entity.setTimeStamp(model.getTimestamp());
        entity.setTitle(model.getTitle());
        entity.setDuration(model.getDuration());
        entity.setLargePic(model.getLargePic());
        entity.setSmallPic(model.getSmallPic());
        entity.setSubTitle(model.getSubTitle());
        entity.setUserAvatar(model.getAvatar());
        entity.setUserId(model.getUserId());
        entity.setUserDigest(model.getDigest());
        entity.setUserName(model.getUserName());
        entity.setCategoryAlias(model.getSourceId());
        entity.setVideoUrl(model.getPlayUrl());
        entity.setTags(model.getTags());
        entity.setDurationLabel(model.getDurationLabel());
        entity.setShareUrl(model.getShareUrl());
        entity.setVideoNum(model.getVideoNum());
        entity.setTopFollowers(model.getTopFollowers());
        entity.setFollowNum(model.getFollowNum());
        entity.setCp(model.getProvider());
        return entity;
    }

    /**
     * Returns null for a null list and an empty list for an empty one. An entity whose conversion
     * throws is logged and left out, so the result can be shorter than the input, and the
     * remaining items keep their order.
     */
    public static List<VideoModel> fromEntities(List<VideoEntity> entities) {
        if (entities == null)
            return null;

        List<VideoModel> models = new LinkedList<>();
        for (VideoEntity entity : entities) {
            try {
                models.add(fromEntity(entity));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return models;
    }

    /**
     * Null gives null; otherwise there is one entity per model, in the same order. toEntity
     * declares no checked exception, so nothing is caught here.
     */
    public static List<VideoEntity> toEntities(List<VideoModel> models) {
        if (models == null)
            return null;

        List<VideoEntity> entities = new LinkedList<>();
        for (VideoModel model : models) {
            entities.add(toEntity(model));
        }
        return entities;
    }

    /**
     * Null gives null. Every item gets upTimes -1, so its count comes from the JSON. An element
     * that is not an object makes optJSONObject return null, and fromJson then throws on it. That
     * element is logged and dropped, as is any item whose local lookups throw.
     */
    public static List<VideoModel> listFromJson(String sourceId, JSONArray arr) {
        if (arr == null)
            return null;

        List<VideoModel> models = new ArrayList<>();
        for (int i = 0, l = arr.length(); i < l; i++) {
            JSONObject object = arr.optJSONObject(i);
            try {
                models.add(VideoModel.fromJson(sourceId, object, -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return models;
    }

    /**
     * Does nothing for a null or empty list, so the store is never asked to save zero videos under
     * a sourceId.
     */
    public static void saveList(String sourceId, List<VideoModel> list) {
        if (list == null || list.isEmpty())
            return;

        EntityDataManager.saveVideos(sourceId, list);
    }

    public static List<VideoModel> loadList(String sourceId) {
        // The result, including what an unknown sourceId gives, is whatever
        // EntityDataManager.loadVideos returns.
        return EntityDataManager.loadVideos(sourceId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUpTimes() {
        return upTimes;
    }

    public void setUpTimes(int upTimes) {
        this.upTimes = upTimes;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLargePic() {
        return largePic;
    }

    public void setLargePic(String largePic) {
        this.largePic = largePic;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getHeaderJson() {
        return headerJson;
    }

    public void setHeaderJson(String headerJson) {
        this.headerJson = headerJson;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean getLiked() {
        return liked;
    }

    public String getDurationLabel() {
        return durationLabel;
    }

    public void setDurationLabel(String durationLabel) {
        this.durationLabel = durationLabel;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public long getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(long videoNum) {
        this.videoNum = videoNum;
    }

    public String getTopFollowers() {
        return topFollowers;
    }

    public void setTopFollowers(String topFollowers) {
        this.topFollowers = topFollowers;
    }

    public long getFollowNum() {
        return followNum;
    }

    public void setFollowNum(long followNum) {
        this.followNum = followNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Builds a bare model carrying only an id and a list position. Every other field keeps its
     * default of null, 0 or false, and toEntity would store those defaults.
     */
    public static VideoModel fromIdAndPosition(String id, int position) {
        VideoModel m = new VideoModel();
        m.setId(id);
        m.setPosition(position);
        return m;
    }

    /**
     * Works like fromIdAndPosition but is keyed by uploader id, so id stays null.
     */
    public static VideoModel fromUserIdAndPosition(String uid, int position) {
        VideoModel m = new VideoModel();
        m.setUserId(uid);
        m.setPosition(position);
        return m;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings, numbers and bytes and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor, so both must change
        // together.
        dest.writeString(id);
        dest.writeString(sourceId);
        dest.writeInt(upTimes);
        dest.writeInt(viewCount);
        dest.writeString(description);
        dest.writeLong(timestamp);
        dest.writeString(title);
        dest.writeInt(duration);
        dest.writeString(largePic);
        dest.writeString(smallPic);
        dest.writeString(subTitle);
        dest.writeString(digest);
        dest.writeString(provider);
        dest.writeString(headerJson);
        dest.writeString(userId);
        dest.writeString(avatar);
        dest.writeString(playUrl);
        dest.writeString(userName);
        dest.writeLong(videoNum);
        dest.writeLong(followNum);
        dest.writeString(topFollowers);
        dest.writeString(durationLabel);
        dest.writeString(tags);
        dest.writeInt(position);
        dest.writeString(shareUrl);
        // Each boolean goes out as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(liked ? (byte) 1 : (byte) 0);
        dest.writeByte(extraFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(followed ? (byte) 1 : (byte) 0);
    }

    /**
     * Android calls CREATOR to rebuild models from a Parcel and to allocate arrays of them; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
