/*
 * Keeps the video list shown on a media video screen, first filled from JSON the caller already
 * holds and then extended page by page from a user-video request. loadVideos parses the given JSON
 * off the main thread and replaces the list; loadMore needs loadVideos to have set video first,
 * because it asks for the next page by that video's user id and the timestamp of the last video
 * held. Results and failures reach the view through the handler. When the list is still empty,
 * this happens only after minInterval has passed since the request was sent.
 */
package com.lornenix.android.ui.media.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.data.model.CommonModel;
import com.lornenix.android.data.model.MediaModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.media.view.MediaVideoMvpView;
import com.lornenix.android.utils.network.NetworkUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaVideoPresenter extends AbsMvpPresenter<MediaVideoMvpView> {

    /**
     * Shared by loadVideos, which replaces its contents, and appendVideos, which adds to them;
     * getLastTimestamp reads its last element as the paging cursor.
     */
    List<VideoModel> videos = new LinkedList<>();
    private boolean loading;
    private VideoModel video;

    /**
     * Set when loadMore subscribes; calculateDelay measures from it.
     */
    private long lastRequestTime;
    private long minInterval = NetworkUtils.randomDelayMillis();

    private boolean hasNext;
    public MediaVideoPresenter(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
    }

    /**
     * A null json returns at once and leaves the list and the video unchanged.
     */
    public void loadVideos(VideoModel video, JSONObject json) {
        if (json == null)
            return;
        this.video = video;
        // Parsing runs on an io thread and the result is delivered on the main thread, so
        // handleVideos can touch the view.
        final Observable observable = Observable.just("")
                .subscribeOn(Schedulers.io())
                .doOnNext(trigger -> parseHasNext(json, trigger))
                .map(o -> MediaModel.parseVideoList(video, json.optJSONArray("items")))
                .observeOn(AndroidSchedulers.mainThread());
        final Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A parse failure keeps the old list and only refreshes the view.
                if (isViewAttached())
                    getView().notifyDataChanged();
            }

            @Override
            public void onNext(Object o) {
                handleVideos((List<VideoModel>) o);
            }

            private void handleVideos(List<VideoModel> videos) {
                MediaVideoPresenter.this.videos.clear();
                MediaVideoPresenter.this.videos.addAll(videos);
                if (isViewAttached()) {
                    getView().notifyDataChanged();
                    // Pagination is reported with action 1 only when at least one video was
                    // parsed.
                    if (!videos.isEmpty())
                        MediaVideoPresenter.this.getView().updatePagination(1, true);
                }
            }
        };
        Subscription subscription = observable.subscribe(subscriber);
        addSubscription(subscription);
    }

    void parseHasNext(JSONObject json, String trigger) {
        // optBoolean gives false when "has_next" is absent, so a missing flag means no further
        // page.
        this.hasNext = json.optBoolean("has_next");
    }

    void updateHasNext(JSONObject json) {
        this.hasNext = CommonModel.hasNextPage(json);
    }

    public void loadMore(final int type) {
        // The cursor is 0 when the list is empty, otherwise the last video's timestamp.
        final Observable observable = getVideoRequest().getUserVideos(video.getUserId(), getLastTimestamp(), "video")
                .subscribeOn(Schedulers.io())
                .doOnNext(json -> updateHasNext(json))
                .map(json -> parseVideos(json))
                .observeOn(AndroidSchedulers.mainThread());
        final Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onLoadFailedDelayed(type);
            }

            @Override
            public void onNext(Object videos) {
                handleVideos((List<VideoModel>) videos);
            }

            private void handleVideos(List<VideoModel> videos) {
                // A null parse result is treated like a request error.
                if (videos == null) {
                    onLoadFailedDelayed(type);
                } else {
                    appendVideosDelayed(videos, type);
                }
            }
        };
        Subscription subscription = observable.subscribe(subscriber);
        // Recorded after subscribing, so the delay in calculateDelay is measured from about when
        // the request went out.
        lastRequestTime = Calendar.getInstance().getTimeInMillis();
        setLoading(true);
        addSubscription(subscription);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    List parseVideos(JSONObject json) {
        return MediaModel.parseVideoList(video, json.optJSONArray("items"));
    }

    private long getLastTimestamp() {
        long lastTimestamp = 0;
        if (!videos.isEmpty()) {
            int count = videos.size();
            lastTimestamp = videos.get(count - 1).getTimestamp();
        }
        return lastTimestamp;
    }

    final void appendVideosDelayed(List videos, int type) {
        long delayMillis = 0;
        // The delay applies only while the list is empty; later pages are posted with no delay.
        if (this.videos.isEmpty()) {
            delayMillis = calculateDelay();
        }
        UIHandler.postDelayed(() -> appendVideos(videos, type), delayMillis);
    }

    void appendVideos(List videos, int type) {
        if (isViewAttached()) {
            this.videos.addAll(videos);
            getView().notifyDataChanged();
            getView().updatePagination(type, true);
            setLoading(false);
        }
    }

    /**
     * Gives how much of minInterval is still left since lastRequestTime, or 0 once it has passed.
     * Example: minInterval 800, request at 1000, now 1300, so diff 300 is below 800 and the delay
     * is 500 ms; at 1900 diff is 900 and the delay is 0.
     */
    private long calculateDelay() {
        long delay = 0;
        long nowMillis = Calendar.getInstance().getTimeInMillis();
        long diff = Math.abs(nowMillis - lastRequestTime);
        if (diff >= minInterval) {
            delay = 0;
        } else {
            diff = nowMillis - lastRequestTime;
            delay = Math.abs(minInterval - diff);
        }
        return delay;
    }

    /**
     * Uses the same empty-list delay rule as appendVideosDelayed, so success and failure arrive
     * after the same wait.
     */
    final void onLoadFailedDelayed(final int type) {
        long delayMillis = 0;
        if (videos.isEmpty()) {
            delayMillis = calculateDelay();
        }
        UIHandler.postDelayed(() -> onLoadFailed(type), delayMillis);
    }

    void onLoadFailed(int type) {
        if (isViewAttached()) {
            // Passing false tells the view that this pagination action did not complete.
            getView().updatePagination(type, false);
            setLoading(false);
        }
    }

    /**
     * Returns the live list, so callers see later clears and appends.
     */
    public List<VideoModel> getVideos() {
        return videos;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    /**
     * True for 10 or fewer videos, including an empty list.
     */
    public boolean isListShort() {
        return videos.size() <= 10;
    }
}
