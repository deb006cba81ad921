/*
 * Loads a topic's videos page by page and feeds them to a list view. requestVideos first picks the
 * page number from the refresh type. It then fetches JSON on an io thread, records whether a next
 * page exists and parses both the topic header and the videos. On the main thread the result or
 * failure is posted through UIHandler. While the list is still empty, posting waits out the rest
 * of refreshDelay, counted from the request time. onVideosLoaded commits the page number through
 * syncPage before merging, so a page counts as loaded only after it succeeds.
 */
package com.lornenix.android.ui.topic.detail.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.component.exception.KDRuntimeException;
import com.lornenix.android.data.model.CommonModel;
import com.lornenix.android.data.model.TopicModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.topic.detail.view.TopicDetailFragmentMvpView;
import com.lornenix.android.utils.network.NetworkUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopicDetailFragmentPresenter extends AbsMvpPresenter<TopicDetailFragmentMvpView> {

    private TopicModel topic;
    /**
     * Set from each response by updateHasNext and exposed through hasMore.
     */
    private boolean hasNext;
    /**
     * Last page that loaded successfully. Type 3 requests build on it, and syncPage updates it
     * only on success.
     */
    private int lastPage;
    /**
     * Page currently being requested, as chosen by resolvePage.
     */
    private int page;
    /**
     * Accumulated list shown by the view. getVideos returns this same instance.
     */
    private List<VideoModel> videos = new LinkedList<>();
    /**
     * Time at which the latest request was started, used by getRemainingDelay.
     */
    private long lastRequestTime;
    /**
     * Minimum time a first load waits before its result or error is shown. It is chosen once for
     * each presenter.
     */
    private long refreshDelay = NetworkUtils.randomDelayMillis();
    /**
     * True from requestVideos until a result or error reaches an attached view. If the view is
     * detached, it stays true.
     */
    private boolean loading;

    public TopicDetailFragmentPresenter(Context context) {
        super(context);

    }

    // refresh types 1 and 2 replace the current list, any other type appends
    private void mergeVideos(int refreshType, List<VideoModel> videos) {
        // An empty list always takes the new items, whatever the refresh type.
        if (this.videos.isEmpty()) {
            this.videos.addAll(videos);
        } else if (refreshType == 1 || refreshType == 2) {
            this.videos.clear();
            this.videos.addAll(videos);
        } else {
            this.videos.addAll(videos);
        }
    }

    private void postError(final Throwable throwable, final int refreshType) {
        // Emptiness is captured now, before the delay. Because of this, a load that started on an
        // empty list is still treated as a first load when the post runs.
        final boolean wasEmpty = videos.isEmpty();
        long delay = wasEmpty ? getRemainingDelay() : 0L;
        UIHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoadError(wasEmpty, throwable, refreshType);
            }
        }, delay);
    }

    private void postVideos(final List<VideoModel> videos, final int refreshType) {
        // As in postError, only a first load is held back for the remaining delay. Later pages are
        // posted at once.
        final boolean wasEmpty = this.videos.isEmpty();
        long delay = wasEmpty ? getRemainingDelay() : 0L;
        UIHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onVideosLoaded(wasEmpty, refreshType, videos);
            }
        }, delay);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Example: with lastPage 3, type 3 requests page 4, while type 2 requests page 1 but leaves
     * lastPage at 3 until that load succeeds. Type 1 resets both values to 1, and any other type
     * throws.
     */
    private void resolvePage(int refreshType) {
        if (refreshType == 1) {
            lastPage = 1;
            page = 1;
        } else if (refreshType == 2) {
            page = 1;
        } else if (refreshType == 3) {
            page = lastPage + 1;
        } else {
            throw new KDRuntimeException("Please give the right refreshType");
        }
    }

    private void showEmptyState(int refreshType) {
        // onShow runs only when the view is attached, the list is empty and isStatusValid accepts
        // the type.
        if (isViewAttached() && videos.isEmpty()) {
            if (isStatusValid(refreshType)) {
                getView().onShow();
            }
        }
    }

    private void syncPage() {
        lastPage = page;
    }


    /**
     * Example: with refreshDelay 800, an elapsed time of 300 leaves 500 and an elapsed time of 900
     * leaves 0. A negative elapsed time of -200 gives an absolute value of 200, so it yields 800 +
     * 200 = 1000.
     */
    private long getRemainingDelay() {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        long elapsed = (currentTimeMillis - lastRequestTime);
        return Math.abs(elapsed) >= refreshDelay ? 0L : Math.abs(refreshDelay - (currentTimeMillis - lastRequestTime));
    }

    /**
     * Runs on the io thread. The refreshed topic keeps its previous status. If building the topic
     * throws, the old topic is kept, and the video list is still built with its id.
     */
    List<VideoModel> parseVideos(JSONObject jsonObject) {
        JSONObject topicJsonObject = jsonObject.optJSONObject("topic");
        try {
            int oldStatus = topic.getStatus();
            topic = TopicModel.fromJson(topicJsonObject);
            topic.setStatus(oldStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONArray videoJsonArray = jsonObject.optJSONArray("videos");
        return VideoModel.listFromJson(topic.getTopicId(), videoJsonArray);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
        topic = arguments.getParcelable("IntentModel");
    }

    /**
     * wasEmpty comes from the time of posting. In that case the first-load state is dismissed
     * before the list is filled.
     */
    void onVideosLoaded(boolean wasEmpty, int refreshType, List<VideoModel> input) {
        if (isViewAttached()) {
            if (wasEmpty) {
                getView().onDismiss();
                getView().onLoadMore();
            }

            // The start is taken before the merge, so notifyData sees where the new items begin.
            // Example: 20 existing items plus 10 new ones give start 20 and count 10.
            final int startPosition = videos.size();
            // The page is committed only here. Example: with lastPage 2, a failed type 3 load for
            // page 3 leaves lastPage at 2, so the next type 3 load asks for page 3 again.
            syncPage();
            final NotifyType type = NotifyType.DataSetChanged;
            mergeVideos(refreshType, input);
            getView().onPageLoaded(refreshType, true);
            getView().notifyData(type, startPosition, input.size(), refreshType);

            // The refreshing indicator stays on while the merged list is still empty.
            getView().setRefreshing(videos.isEmpty());
            setLoading(false);
        }
    }

    /**
     * A failure on an empty list shows a full error through showError. A failure with items
     * already shown only reports the page as not loaded and restores load-more.
     */
    void onLoadError(boolean wasEmpty, Throwable throwable, int refreshType) {
        if (isViewAttached()) {
            if (wasEmpty) {
                getView().showError(throwable, false);
                getView().hideProgress();
                setLoading(false);
            } else {
                getView().hideProgress();
                getView().onLoadMore();
                getView().onPageLoaded(refreshType, false);
                setLoading(false);
            }
        }
    }

    void updateHasNext(JSONObject jsonObject) {
        hasNext = CommonModel.hasNextPage(jsonObject);
    }

    /**
     * resolvePage must run first, because getPage is read when the request is built.
     */
    public void requestVideos(final int refreshType) {
        resolvePage(refreshType);
        Subscription subscription = getVideoRequest().getTopicVideos(topic.getTopicId(), getPage())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<JSONObject>() {

                    @Override
                    public void call(JSONObject jsonObject) {
                        updateHasNext(jsonObject);
                    }
                })
                .map(new Func1<JSONObject, List<VideoModel>>() {

                    @Override
                    public List<VideoModel> call(JSONObject jsonObject) {
                        return parseVideos(jsonObject);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VideoModel>>() {
                    // A null list from parsing is turned into an error, so the view always
                    // receives a result or an error.
                    void onVideosReceived(List<VideoModel> models) {
                        if (models != null) {
                            postVideos(models, refreshType);
                        } else {
                            postError(new RuntimeException("model = null"), refreshType);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        postError(e, refreshType);
                    }

                    @Override
                    public void onNext(List<VideoModel> videoModels) {
                        onVideosReceived(videoModels);
                    }
                });
        setLoading(true);
        // The timestamp is taken after subscribing. getRemainingDelay measures from this point.
        lastRequestTime = Calendar.getInstance().getTimeInMillis();


        // Shows the empty or loading state only for a list that is still empty.
        showEmptyState(refreshType);
        addSubscription(subscription);
    }

    public TopicModel getTopic() {
        return topic;
    }

    public boolean isSpecialOrVideoTopic() {
        return topic.getStatus() == 3 || isTypeSix();
    }

    public boolean isTypeSix() {
        return topic.getStatus() == 6;
    }

    public int getPage() {
        return page;
    }

    public boolean hasMore() {
        return hasNext;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }

}
