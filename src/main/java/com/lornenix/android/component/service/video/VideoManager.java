/*
 * Resolves play urls: requestVideo counts attempts per video and refuses a video after three of
 * them. It builds a Retrofit for the given tag and registers it in CompositeRetrofit so
 * cancelRequest can find it, then asks getPlayUrl with a mode taken from the count. The reply is
 * parsed on the io thread by parseResult, which caches the url and header JSON, and the callback
 * gets the url and headers on the main thread. Counts and headers live until clearCache; cached
 * urls are not cleared by it.
 */
package com.lornenix.android.component.service.video;

import android.support.v4.util.ArrayMap;

import com.lornenix.android.data.model.VideoParseModel;
import com.lornenix.android.data.remote.RequestAdapter;
import com.lornenix.android.data.remote.api.VideoRequest;
import com.lornenix.android.data.remote.retrofit.CompositeRetrofit;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Process-wide singleton that resolves play urls, caches the results and counts attempts per video id.
 */
public class VideoManager {

    CompositeSubscription subscriptions = new CompositeSubscription();
    boolean requesting = false;
    // Written on the io thread by parseResult, read and cleared on the main thread.
    private Map<String, String> resultUrls = Collections.synchronizedMap(new ArrayMap<>());
    /**
     * A plain map, unlike the other two, used only by the counting methods and clearCache.
     */
    private Map<String, Integer> requestCounts = new ArrayMap<>();
    /**
     * Filled from getHeaderJson() in parseResult, keyed by the requested video id.
     */
    private Map<String, String> resultHeaders = Collections.synchronizedMap(new ArrayMap<>());  //解析以后的请求头

    /**
     * Created on the first createRequest or cancelRequest call.
     */
    private CompositeRetrofit compositeRetrofit;
    private VideoManager() {
    }

    public static VideoManager getInstance() {
        return VideoManagerHolder.instance;
    }

    private CompositeRetrofit getCompositeRetrofit() {
        if (compositeRetrofit == null) {
            compositeRetrofit = new CompositeRetrofit();
        }
        return compositeRetrofit;
    }

    private VideoRequest createRequest(String tag) {
        // A new Retrofit is built on every request and stored under the caller's tag.
        Retrofit retrofit = new RequestAdapter().buildRetrofitWithTag(tag);
        getCompositeRetrofit().addRetrofit(tag, retrofit);
        return retrofit.create(VideoRequest.class);
    }

    //return 0 while the video was requested at most once, 1 after that
    private int pickRequestMode(String videoId) {
        // Runs after shouldThrottle has already added one, so the first request reads 1 and uses
        // mode 0, and the second and third read 2 and 3 and use mode 1.
        int count = getRequestCount(videoId);
        return count <= 1 ? 0 : 1;
    }

    /**
     * Counts every call, throttled ones too. Calls that read 0, 1 or 2 pass; from the fourth call
     * on (count 3) the video is refused until clearCache.
     */
    private boolean shouldThrottle(String videoId) {
        int count = getRequestCount(videoId);
        if (requestCounts != null) {
            requestCounts.put(videoId, count + 1);
        }

        return count >= 3;
    }

    private int getRequestCount(String videoId) {
        // An id never counted reads as 0.
        return requestCounts != null && requestCounts.containsKey(videoId) ? requestCounts.get(videoId) : 0;
    }


    /**
     * Runs inside map on the io thread; a null model throws, and Rx routes that exception to
     * onError, so the callback gets onFailure.
     */
    VideoParseModel parseResult(String videoId, JSONObject result) {
        VideoParseModel videoParseModel = VideoParseModel.fromJson(videoId, result);

        if (videoParseModel != null) {
            if (resultUrls != null) {
                resultUrls.put(videoId, videoParseModel.getPlayUrl());
            }
            if (resultHeaders != null) {
                resultHeaders.put(videoId, videoParseModel.getHeaderJson());
            }
        } else {
            throw new RuntimeException("Result is null");
        }
        return videoParseModel;
    }


    /**
     * Removes the tag's Retrofit from the shared CompositeRetrofit.
     */
    public void cancelRequest(String tag) {
        getCompositeRetrofit().removeRetrofit(tag);
    }
    public interface OnRequestVideoCallback {
        void onSuccess(String resultTag, String url, Map<String, String> headers);

        void onFailure(String tag);
    }

    public void requestVideo(String tag, String videoId, OnRequestVideoCallback callback) {
        // A refused call reports onFailure right away with the caller's tag and never touches the
        // network.
        if (shouldThrottle(videoId)) {
            if (callback != null) {
                callback.onFailure(tag);
            }
            return;
        }
        // The tag cancelled is the new call's own tag, removed before createRequest registers a
        // fresh Retrofit under it.
        if (requesting) {
            cancelRequest(tag);
        }
        Subscription subscription = createRequest(tag).getPlayUrl(videoId, pickRequestMode(videoId))
                .subscribeOn(Schedulers.io())
                .map(response -> parseResult(videoId, response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoParseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        requesting = false;
                        subscriptions.remove(this);
                        if (callback != null) {
                            callback.onFailure(tag);
                        }
                    }

                    @Override
                    public void onNext(VideoParseModel videoParseModel) {
                        handleResult(videoParseModel);
                    }

                    void handleResult(VideoParseModel videoParseModel) {
                        requesting = false;
                        subscriptions.remove(this);
                        if (callback != null) {
                            // The callback gets the model's header map, while the cache keeps the
                            // header JSON string.
                            callback.onSuccess(tag, videoParseModel.getPlayUrl(), videoParseModel.getHeaders());
                        }
                    }
                });

        requesting = true;
        subscriptions.add(subscription);
    }

    public String getUrl(String videoId) {
        // Returns null for an id whose reply was never parsed; urls stay cached after clearCache.
        return resultUrls.get(videoId);
    }

    public void clearCache() {
        // Resetting the counts lets throttled videos be requested again; resultUrls is kept.
        if (requestCounts != null) {
            requestCounts.clear();
        }
        if(resultHeaders != null){
            resultHeaders.clear();
        }
    }

    public String getHeaderJson(String videoId) {
        // Null until a reply for this id was parsed, or after clearCache.
        return resultHeaders.get(videoId);
    }

    private static class VideoManagerHolder {
        /**
         * The holder class is initialised on the first getInstance call, and class initialisation
         * makes that single creation thread-safe.
         */
        private static VideoManager instance = new VideoManager();
    }
}
