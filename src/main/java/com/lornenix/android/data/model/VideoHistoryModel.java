/*
 * Builds a history record of a video for the saved user, reusing the record EntityDataManager
 * finds for that user and video id when one exists, else creating a new one. Either way every
 * copied field is overwritten and the timestamp is set to the current time in milliseconds.
 */
package com.lornenix.android.data.model;

import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.model.dao.VideoHistoryEntity;

import java.util.Calendar;

public class VideoHistoryModel {

    public static VideoHistoryEntity toHistoryEntity(VideoModel videoModel){

        long userId = UserModel.getSavedUid();
        String videoId = videoModel.getId();

        VideoHistoryEntity historyEntity = EntityDataManager.findVideoHistory(userId, videoId);
        if(historyEntity == null){
            historyEntity = new VideoHistoryEntity();
        }
        historyEntity.setLoginUserId(userId);
        historyEntity.setTitle(videoModel.getTitle());
        historyEntity.setUserName(videoModel.getUserName());
        historyEntity.setDuration(videoModel.getDuration());
        historyEntity.setSmallPic(videoModel.getSmallPic());
        historyEntity.setVideoId(videoId);
        historyEntity.setTimeStamp(Calendar.getInstance().getTimeInMillis());

        return historyEntity;
    }

}
