/*
 * Loads one video's detail and its similar videos for a detail screen, and sends like and follow
 * actions for the current video. loadVideos fetches the detail on an I/O thread, where
 * parseVideoDetail replaces the current video and pulls out the similar list. The result or error
 * then goes back to the main thread through postVideos or postError. While the similar list is
 * still empty, those posts can be held back by computeDelay so that the first result does not show
 * sooner than refreshInterval after the request began. lastRequestTime and the loading flag tie
 * the request to these delayed callbacks.
 */
package com.lornenix.android.ui.video.detail.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.component.service.video.UserDeclareManager;
import com.lornenix.android.component.service.video.VideoDeclareManager;
import com.lornenix.android.data.model.ShareEntity;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.model.VideoRecordModel;
import com.lornenix.android.data.remote.RemoteAPIService;
import com.lornenix.android.data.remote.api.UserRequest;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.login.presenter.LoginPresenter;
import com.lornenix.android.ui.share.presenter.ShareApiPresenter;
import com.lornenix.android.ui.video.detail.view.VideoDetailFragmentMvpView;
import com.lornenix.android.utils.network.NetworkUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoDetailFragmentPresenter extends LoginPresenter<VideoDetailFragmentMvpView> {

    private VideoModel video;
    private VideoRecordModel videoRecord;
    /**
     * The same list instance is kept for the presenter's life. replaceVideos clears and refills
     * it, so a reference taken from getSimilarVideos stays current.
     */
    private List<VideoModel> videos = new LinkedList<>();
    /**
     * Chosen once per presenter; it is the minimum gap computeDelay keeps between a request's
     * start and its first shown result.
     */
    private long refreshInterval = NetworkUtils.randomDelayMillis();
    /**
     * Wall-clock millis of the latest loadVideos call; computeDelay measures elapsed time from it.
     */
    private long lastRequestTime;
    /**
     * Set when a load starts and cleared when its result or error is handled.
     */
    private boolean loading;

    private String sourceId;

    private VideoDeclareManager videoDeclareManager;
    private UserDeclareManager userDeclareManager;
    private ShareApiPresenter  sharePresenter;


    public VideoDetailFragmentPresenter(Context context) {
        super(context);

        sharePresenter = new ShareApiPresenter(context);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
        super.init(arguments, savedInstanceState);

        video = arguments.getParcelable("IntentModel");
        videoRecord = arguments.getParcelable("IntentModelExt");
        // A missing model is fatal here because most methods use video without a null check.
        if (video == null)
            throw new RuntimeException("Please give a model");
        // Read once; parseVideoDetail keeps using this id even after video is replaced by the parsed one.
        sourceId = video.getSourceId();
    }

    public void shareToWeChat(ShareEntity entity, ShareApiPresenter.OnWXTimeLineListener listener) {
        sharePresenter.shareEntity(entity, listener);
    }


    /**
     * The manager is created on first use. The video is marked liked and the view refreshed
     * straight after the call, and no result from the manager is checked.
     */
    public void declareVideo(String videoId) {
        if (null == videoDeclareManager)
            videoDeclareManager = new VideoDeclareManager();

        videoDeclareManager.declareVideo(getVideoRequest(), videoId, true);
        video.setLiked(true);
        if (isViewAttached()) {
            getView().updateLiked();
        }
    }

    /**
     * Same pattern as declareVideo. follow is true for follow and false for unfollow, and it sets
     * both the local flag and the view state.
     */
    public void declareUser(String userId, String videoId, boolean follow) {
        if (null == userDeclareManager)
            userDeclareManager = new UserDeclareManager();

        userDeclareManager.declareUser(getUserRequest(), userId, videoId, follow);
        video.setFollowed(follow);
        if (isViewAttached()) {
            getView().updateFollowed(follow);
        }
    }

    /**
     * Errors are delayed like results only while no similar videos are shown, so a failed first
     * load still keeps the minimum gap.
     */
    private void postError(final Throwable throwable, int pageIndex) {
        long postDelayed = videos.isEmpty() ? computeDelay(pageIndex) : 0;
        UIHandler.postDelayed(() -> handleError(pageIndex, throwable), postDelayed);
    }

    /**
     * Runs on the UI handler after any delay, and does nothing if the view detached in the
     * meantime.
     */
    void handleError(int pageIndex, Throwable throwable) {
        if (isViewAttached()) {
            if (isStatusError(pageIndex))
                getView().showError(throwable, false);
            setLoading(false);
        }
    }

    private void replaceVideos(List<VideoModel> items) {
        videos.clear();
        videos.addAll(items);
    }

    private void postVideos(final List<VideoModel> items, int pageIndex) {
        // Emptiness is read now, before the delayed notify replaces the list, so notifyDataLoaded
        // can tell whether this is the first load.
        final boolean videosEmpty = videos.isEmpty();
        long postDelayed = videosEmpty ? computeDelay(pageIndex) : 0;
        UIHandler.postDelayed(() -> notifyDataLoaded(videosEmpty, pageIndex, items), postDelayed);
    }

    /**
     * Replaces the similar list wholesale and asks the view to redraw the range 0 to items.size();
     * an empty result gives a range of length 0.
     */
    void notifyDataLoaded(boolean emptyBefore, int currentPageIndex, List<VideoModel> items) {
        if (isViewAttached()) {
            if (emptyBefore && isStatusError(currentPageIndex)) {
                getView().showEmpty();
                getView().hideLoading();
            }

            replaceVideos(items);
            getView().notifyData(NotifyType.DataSetChanged, 0, items.size(), currentPageIndex);
            setLoading(false);
        }
    }

    private void setLoading(boolean status) {
        loading = status;
    }

    /**
     * Shows the loader only for a first load; reloading a list that already has items shows
     * nothing.
     */
    private void showLoadingIfEmpty(int currentPageIndex) {
        if (isViewAttached() && videos.isEmpty()) {
            if (isStatusError(currentPageIndex))
                getView().showLoading();
        }
    }

    /**
     * Example: refreshInterval 3000, request at 10000, now 11200. Elapsed 1200 is under 3000, so
     * delay is 1800 and the post lands 3000 after the request. Elapsed time at or over the
     * interval, or a false isStatusError, gives 0.
     */
    private long computeDelay(int currentPageIndex) {
        long delay = 0;
        if (isStatusError(currentPageIndex)) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (Math.abs(currentTimeMillis - lastRequestTime) < refreshInterval) {
                delay = Math.abs(refreshInterval - (currentTimeMillis - lastRequestTime));
            }
        }
        return delay;
    }

    /**
     * Runs on the I/O thread inside the map step. The parsed media replaces video, keeps its old
     * position and carries over its up times. If parsing throws, video keeps its previous value
     * and the similar list is still returned.
     */
    List<VideoModel> parseVideoDetail(JSONObject jsonObject) {
        JSONObject media = jsonObject.optJSONObject("media");
        try {
            int position = video.getPosition();
            video = VideoModel.fromJson(sourceId, media, video.getUpTimes());
            video.setPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = jsonObject.optJSONArray("similar");
        return VideoModel.listFromJson(sourceId, jsonArray);
    }

    public void updateVideoFlag(boolean followed) {
        video.setFollowed(followed);
    }


    /**
     * The chain is built and subscribed first, then the start time is recorded and the loader
     * shown. Work runs on Schedulers.io and callbacks are delivered on the main thread, so when
     * this is called on the main thread those steps finish before any callback and computeDelay
     * sees this request's start time.
     */
    public void loadVideos(final int currentPageIndex) {
        Subscription subscription = getVideoRequest().getVideo(video.getId())
                .subscribeOn(Schedulers.io())
                .doOnNext(jsonObject -> {
                })
                .map(jsonObject -> {
                    return parseVideoDetail(jsonObject);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VideoModel>>() {
                    // A null list is sent down the error path rather than shown as an empty
                    // result.
                    public void onVideosLoaded(List<VideoModel> models) {
                        if (models == null)
                            postError(new RuntimeException("model = null"), currentPageIndex);
                        else
                            postVideos(models, currentPageIndex);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        postError(e, currentPageIndex);
                    }

                    @Override
                    public void onNext(List<VideoModel> videoModels) {
                        onVideosLoaded(videoModels);
                    }
                });
        setLoading(true);
        lastRequestTime = Calendar.getInstance().getTimeInMillis();
        showLoadingIfEmpty(currentPageIndex);
        addSubscription(subscription);
    }

    public VideoModel getVideo() {
        return video;
    }

    /**
     * Position 1 marks a series video; parseVideoDetail keeps the position when it replaces the
     * video.
     */
    public boolean isSeriesVideo() {
        return video.getPosition() == 1;
    }

    public List<VideoModel> getSimilarVideos() {
        return videos;
    }

    public VideoRecordModel getVideoRecord() {
        return videoRecord;
    }

    private UserRequest getUserRequest() {
        return RemoteAPIService.getInstance().getUserRequest();
    }
}
