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
 * Sends follow and unfollow requests one at a time, but saves the local followed state on every
 * call.
 */
public class UserDeclareManager {

    CompositeSubscription subscriptions = new CompositeSubscription();
    boolean requesting = false;

    public UserDeclareManager() {
    }

    //follow或者unfollow用户
    public void declareUser(UserRequest request, String id, String secVal, boolean follow) {
        if (request == null) return;

        // Queued before the in-flight check, so the stored state follows every call, even one that
        // sends no request.
        KDCacheThreadPool.getInstance().execute(() -> EntityDataManager.saveUserFollowed(id, follow));

        // While a request is in flight, later calls only save locally and send nothing, whatever
        // their follow value.
        if (!requesting) {
            Subscription subscription;
            if (follow) {
                subscription = request.follow(id, secVal)
                        .subscribeOn(Schedulers.io())
                        .map(response -> (JSONObject) response)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                            }

                            // Failure and success both clear requesting, so a failed request does
                            // not block later calls.
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                requesting = false;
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
            } else {
                subscription = request.unfollow(id, secVal)
                        .subscribeOn(Schedulers.io())
                        .map(jsonObject -> (JSONObject) jsonObject)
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
            }

            // Set after subscribing. Results are delivered on the main thread, so for a
            // main-thread caller the reset runs only after this method returns.
            requesting = true;
            subscriptions.add(subscription);
        }
    }
}
