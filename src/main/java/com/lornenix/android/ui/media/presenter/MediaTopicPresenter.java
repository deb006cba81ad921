/*
 * Keeps a paged list of topic entries for one user's media page. bindModel seeds items from a
 * response already on hand and must run before loadPage, which reads model. loadPage then requests
 * the next page, using the last item's update time as a cursor, and appends the parsed entries.
 * Both paths parse on an I/O thread, set hasNext there, and change items on the main thread.
 * Results or a finish are held back by getRequestDelay only while the list is still empty; later
 * pages show at once.
 */
package com.lornenix.android.ui.media.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.data.model.CommonModel;
import com.lornenix.android.data.model.TopicDetailModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.media.view.MediaTopicMvpView;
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

public class MediaTopicPresenter extends AbsMvpPresenter<MediaTopicMvpView> {

    /**
     * A LinkedList keeps appends cheap, and getLastUpdateTime reads its tail entry.
     */
    List<TopicDetailModel> items;
    private VideoModel model;
    private long requestInterval;
    private boolean requesting;
    private long requestTime;
    private boolean hasNext;

    public MediaTopicPresenter(Context context) {
        super(context);
        items = new LinkedList<>();
        requestInterval = NetworkUtils.randomDelayMillis();
    }

    private void postItems(final List<TopicDetailModel> data, final int type) {
        // An empty list means the first page, so only that page waits out requestInterval; later
        // pages are added with no delay.
        long delayMillis = items.isEmpty() ? getRequestDelay() : 0;
        UIHandler.postDelayed(() -> addItems(data, type), delayMillis);
    }

    private void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    final void postFinish(final int type) {
        long delayMillis = items.isEmpty() ? getRequestDelay() : 0;
        UIHandler.postDelayed(() -> showFinished(type), delayMillis);
    }

    // Time left until requestInterval has passed since the request
    private long getRequestDelay() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long distance = Math.abs(currentTime - requestTime);
        // Example: requestInterval 600, requestTime 5000 and now 5200 give a distance of 200 and a
        // delay of 400. At now 5700 the delay is 0.
        return (distance < requestInterval ? Math.abs(requestInterval - (currentTime - requestTime)) : 0);
    }

    private long getLastUpdateTime() {
        // With no items the cursor is 0, and that is what loadPage sends for the first page.
        long updateTime = 0;
        if (!items.isEmpty()) {
            int size = items.size();
            TopicDetailModel lastModel = items.get(size - 1);
            updateTime = lastModel.getUpdateTime();
        }
        return updateTime;
    }

    @Override
    public void init(Bundle args, Bundle savedInstanceState) {
    }

    public void bindModel(VideoModel video, final JSONObject result) {
        // A null result leaves model and items unchanged.
        if (result != null) {
            model = video;
            Observable<List<TopicDetailModel>> observable = Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .doOnNext(trigger -> parseHasNext(result, trigger))
                    .map(trigger->TopicDetailModel.fromJsonArray(result.optJSONArray("items")))
                    .observeOn(AndroidSchedulers.mainThread());
            Subscription subscription = observable.subscribe(new Subscriber<List<TopicDetailModel>>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onNext(List<TopicDetailModel> models) {
                    // The list is replaced rather than appended to, so binding again discards
                    // pages loaded before.
                    items.clear();
                    items.addAll(models);
                    if (isViewAttached()) {
                        getView().notifyDataChanged();
                        if (!items.isEmpty()) {
                            // Pagination is reported as page 1 with more available only when at
                            // least one entry was parsed.
                            getView().updatePagination(1, true);
                        }
                    }
                }
            });
            addSubscription(subscription);
        }
    }


    void addItems(List data, int type) {
        // If the view is gone, data is not added and requesting stays true.
        if (isViewAttached()) {
            items.addAll(data);
            getView().notifyDataChanged();
            getView().updatePagination(type, true);
            setRequesting(false);
        }
    }

    void parseHasMore(JSONObject obj) {
        // hasNext has two sources: this helper for loadPage responses, and parseHasNext, which
        // reads "has_next" directly, for the bound result.
        hasNext = CommonModel.hasNextPage(obj);
    }

    void parseHasNext(JSONObject obj, String trigger) {
        hasNext = obj.optBoolean("has_next");
    }

    public void loadPage(final int type) {
        // hasNext is set on the I/O thread before the entries are mapped, so it already reflects
        // this page when addItems or showFinished runs.
        Observable<List<TopicDetailModel>> observable = getVideoRequest()
                .getUserVideos(model.getUserId(), getLastUpdateTime(), "topic")
                .subscribeOn(Schedulers.io())
                .doOnNext(obj -> parseHasMore(obj))
                .map(obj->TopicDetailModel.fromJsonArray(obj.optJSONArray("items")))
                .observeOn(AndroidSchedulers.mainThread());
        final Subscription s = observable.subscribe(new Subscriber<List<TopicDetailModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failure or a null list ends pagination for this type through showFinished,
                // with the same first-page delay that a result gets.
                postFinish(type);
            }

            @Override
            public void onNext(List<TopicDetailModel> models) {
                if (models == null) {
                    postFinish(type);
                } else {
                    postItems(models, type);
                }
            }
        });
        // When loadPage is called on the main thread, the callbacks are queued on that thread and
        // run after this stamp, so getRequestDelay sees this request's time.
        requestTime = Calendar.getInstance().getTimeInMillis();
        setRequesting(true);
        addSubscription(s);
    }

    void showFinished(int type) {
        if (isViewAttached()) {
            getView().updatePagination(type, false);
            setRequesting(false);
        }
    }

    public List<TopicDetailModel> getItems() {
        return items;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public boolean isBelowPageSize() {
        // Ten entries or fewer count as below page size, so 10 gives true and 11 gives false.
        return items.size() <= 10;
    }

}
