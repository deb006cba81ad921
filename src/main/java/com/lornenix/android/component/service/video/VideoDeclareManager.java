/*
 * Saves a video's liked flag on the cache thread pool on every call, and sends
 * VideoRequest.likeVideo with only the id when no request is running. The reply or error is
 * handled on the main thread, where requesting is cleared and the subscription removed. A call
 * made while a request runs updates local state only; unlike the follow manager, nothing is
 * queued, so no request follows it.
 */
package com.lornenix.android.component.service.video;

import com.lornenix.android.component.sync.KDCacheThreadPool;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.remote.api.VideoRequest;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VideoDeclareManager {

    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * True from subscribe until onNext or onError clears it; while true, declareVideo sends
     * nothing.
     */
    boolean requesting = false;

    public VideoDeclareManager() {
    }

    //点赞或者取消点赞
    public void declareVideo(VideoRequest request, String id, boolean like) {
        // A null request skips both the local save and the network call.
        if (request == null) { return; }

        KDCacheThreadPool.getInstance().execute(() -> EntityDataManager.saveVideoLiked(id, like));

        // There is no else branch, so a call made here while busy is dropped after its save.
        if (!requesting) {
            Subscription subscription = request.likeVideo(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JSONObject>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            requesting = false;
                            // Unlike the follow manager, no deferred call is run here.
                            subscriptions.remove(this);
                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            handleResponse(jsonObject);
                        }

                        void handleResponse(JSONObject jsonObject) {
                            requesting = false;
                            subscriptions.remove(this);
                        }
                    });

            requesting = true;
            subscriptions.add(subscription);
        }
    }
}
