/*
 * Adds a video to the local history by reading the view's tag on the cache thread pool, turning it
 * into a VideoHistoryEntity and saving it through EntityDataManager.
 */
package com.lornenix.android.component.service.video;

import android.view.View;

import com.lornenix.android.component.sync.KDCacheThreadPool;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.model.VideoHistoryModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.model.dao.VideoHistoryEntity;

public class VideoHistoryManager {

    //加入历史记录
    public static void addToHistory(View view) {
        KDCacheThreadPool.getInstance().execute(() -> {
            // The tag is read when the task runs, not when addToHistory is called; a null or
            // non-VideoModel tag is skipped.
            Object videoModel = view.getTag();
            if (videoModel instanceof VideoModel) {
                VideoHistoryEntity entity = VideoHistoryModel.toHistoryEntity((VideoModel) videoModel);
                EntityDataManager.saveVideoHistory(entity);
            }
        });
    }
}
