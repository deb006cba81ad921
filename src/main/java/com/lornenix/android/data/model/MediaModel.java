/*
 * Builds VideoModel objects from JSON responses and merges in state cached by EntityDataManager.
 * parseVideo copies a base model when one is given, fills video fields from JSON, then lets a
 * stored per-user video row supply the play URL, player header and liked flag. applyMediaInfo
 * fills author fields and lets a stored follow row override the server's follow flag. parseVideo
 * throws if EntityDataManager.init has not run; applyMediaInfo catches that and keeps the server
 * values.
 */
package com.lornenix.android.data.model;

import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.model.dao.UserInfoEntity;
import com.lornenix.android.data.model.dao.VideoInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaModel {

    /**
     * 填充用户信息
     */
    public static VideoModel applyMediaInfo(VideoModel video, JSONObject jsonObject) {
        // Any exception is printed and the video is returned as filled so far; a null video comes
        // back as null.
        try {
            video.setFollowed(jsonObject.optBoolean("is_followed"));
            video.setFollowNum(jsonObject.optInt("follow_num"));
            video.setUserName(jsonObject.optString("name"));
            video.setAvatar(jsonObject.optString("avatar"));
            JSONArray topFollowersArray = jsonObject.optJSONArray("top_followers");
            // Stored as the array's JSON text, or an empty string when top_followers is absent.
            video.setTopFollowers(topFollowersArray != null ? topFollowersArray.toString() : "");
            video.setUserId(jsonObject.optString("id"));
            video.setDigest(jsonObject.optString("digest"));
            video.setVideoNum(jsonObject.optLong("video_num"));
            video.setShareUrl(jsonObject.optString("share_url"));


            // 查询用户关注
            UserInfoEntity userInfo = EntityDataManager.findUserInfo(video.getUserId());
            // A stored row with a non-null flag wins over the server; a row with a null flag keeps
            // the value set from is_followed above.
            if (userInfo != null) {
                Boolean followed = userInfo.getIsFollowed();
                if (followed != null) {
                    video.setFollowed(followed);
                }
            } else {
                // No stored row: the server flag, false when absent.
                video.setFollowed(jsonObject.optBoolean("is_followed", false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return video;
    }

    /**
     * Returns null for a null array; each element starts as a clone of the same base model.
     */
    public static List<VideoModel> parseVideoList(VideoModel baseVideoModel, JSONArray jsonArray) {
        List<VideoModel> videoModels = null;
        if (jsonArray != null) {
            videoModels = new ArrayList<VideoModel>();
            int count = jsonArray.length();
            JSONObject jsonObject;
            for (int i = 0; i < count; i++) {
                jsonObject = jsonArray.optJSONObject(i);
                videoModels.add(parseVideo(baseVideoModel, jsonObject));
            }
        }
        return videoModels;
    }

    /**
     * 解析视频
     */
    public static VideoModel parseVideo(VideoModel baseVideoModel, JSONObject jsonObject) {
        VideoModel videoModel;
        // Cloning the base lets list items share its fields; if cloning fails the video starts
        // empty.
        if (baseVideoModel == null) {
            videoModel = new VideoModel();
        } else {
            try {
                videoModel = (VideoModel) baseVideoModel.clone();
            } catch (Exception e) {
                videoModel = new VideoModel();
            }
        }
        videoModel.setUpTimes(jsonObject.optInt("up_times"));
        videoModel.setViewCount(jsonObject.optInt("vv"));
        videoModel.setDescription(jsonObject.optString("description"));
        videoModel.setTimestamp(jsonObject.optLong("timestamp"));
        videoModel.setTitle(jsonObject.optString("title"));
        videoModel.setDuration(jsonObject.optInt("duration"));
        videoModel.setLargePic(jsonObject.optString("large_pic"));
        videoModel.setSmallPic(jsonObject.optString("small_pic"));
        videoModel.setSubTitle(jsonObject.optString("sub_title"));
        videoModel.setId(jsonObject.optString("id"));
        videoModel.setTags(jsonObject.optString("tags"));
        videoModel.setDurationLabel(jsonObject.optString("duration_label"));
        videoModel.setShareUrl(jsonObject.optString("share_url"));

        // Check user liked or not
        VideoInfoEntity videoInfo = EntityDataManager.findVideoInfo(videoModel.getId(), UserModel.getSavedUid());
        // Looked up by video id and the saved uid; a stored row supplies the play URL and header
        // saved by saveVideoInfo.
        if (videoInfo != null) {
            videoModel.setPlayUrl(videoInfo.getVideoUrl());
            videoModel.setHeaderJson(videoInfo.getPlayerHeader());
            Boolean liked = videoInfo.getIsLiked();
            // A null liked flag leaves liked as the clone or default set it, not the server value.
            if (liked != null) {
                videoModel.setLiked(liked);
            }
        } else {
            videoModel.setLiked(jsonObject.optBoolean("is_liked", false));

        }
        return videoModel;
    }
}
