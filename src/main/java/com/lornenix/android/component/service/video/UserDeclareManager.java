/*
 * Sends follow or unfollow calls for a user through UserRequest on the io thread and handles the
 * replies on the main thread, while the followed flag is saved locally through EntityDataManager
 * on the cache thread pool. The requesting flag lets only one request run at a time, and the
 * pending field holds a deferred call. Both subscribers, on reply or error, clear requesting,
 * remove themselves from subscriptions and call sendPending, which re-enters declareUser with the
 * stored arguments.
 */
package com.lornenix.android.component.service.video;

import com.lornenix.android.component.sync.KDCacheThreadPool;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.remote.api.UserRequest;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends follow and unfollow requests one at a time, and saves the local followed state on every
 * call. The last call made while a request is in flight is sent when that request ends.
 */
public class UserDeclareManager {

    /**
     * Holds the in-flight subscription; each subscriber removes itself once it gets a reply or an
     * error.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set once subscribe returns and cleared in onNext or onError, which run on the main thread
     * because of observeOn.
     */
    boolean requesting = false;
    /**
     * Holds one slot only: if follow, unfollow and follow all arrive during one request, only the
     * last follow is sent, though all three saves still run.
     */
    Runnable pending;

    public UserDeclareManager() {
    }

    //follow或者unfollow用户
    public void declareUser(UserRequest request, String userId, String videoId, boolean follow) {
        // With no request nothing is saved, nothing is sent and pending stays as it was.
        if (request == null) return;

        // Queued before the in-flight check, so the stored state follows every call, even one whose
        // request waits.
        KDCacheThreadPool.getInstance().execute(() -> EntityDataManager.saveUserFollowed(userId, follow));

        // While a request is in flight, a later call is kept, and sent when that request ends.
        if (!requesting) {
            Subscription subscription;
            if (follow) {
                subscription = request.follow(userId, videoId)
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
                                // Removing the finished subscriber keeps the composite from
                                // holding every past request.
                                subscriptions.remove(this);
                                // requesting is cleared first so that the replayed call passes the
                                // check in declareUser and is sent instead of being stored again.
                                sendPending();
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                handleResponse(jsonObject);
                            }

                            void handleResponse(JSONObject jsonObject) {
                                requesting = false;
                                subscriptions.remove(this);
                                sendPending();
                            }
                        });
            } else {
                subscription = request.unfollow(userId, videoId)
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
                                subscriptions.remove(this);
                                sendPending();
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                handleResponse(jsonObject);
                            }

                            void handleResponse(JSONObject jsonObject) {
                                requesting = false;
                                subscriptions.remove(this);
                                sendPending();
                            }
                        });
            }

            requesting = true;
            subscriptions.add(subscription);
        } else {
            // The stored call repeats the whole method, so when it runs it saves the state a
            // second time before sending.
            pending = () -> declareUser(request, userId, videoId, follow);
        }
    }

    private void sendPending() {
        // pending is emptied before the call runs, so a call stored during the replay is kept and
        // the replayed one is not sent twice.
        Runnable next = pending;
        pending = null;
        if (next != null) {
            next.run();
        }
    }
}
