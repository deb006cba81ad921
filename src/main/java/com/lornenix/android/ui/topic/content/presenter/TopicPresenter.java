/*
 * Loads pages of topics from the network for the topic screen and keeps them in one list that the
 * view shows. When a load fails while that list is empty, it falls back to topics stored on the
 * device. loadTopics picks the page from the refresh type, then updates hasMore and parses the
 * response on an io thread. It posts the result or the error to the UI handler, delaying it while
 * the list is empty so that it lands about refreshInterval after the request. onLoadSuccess
 * appends or replaces rows and commits the page; onLoadError either reads the local cache or ends
 * the load-more state. Each parsed first page is also saved locally.
 */
package com.lornenix.android.ui.topic.content.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.component.exception.KDRuntimeException;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.model.CommonModel;
import com.lornenix.android.data.model.TopicModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.topic.content.view.TopicMvpView;
import com.lornenix.android.utils.network.NetworkUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopicPresenter extends AbsMvpPresenter<TopicMvpView> {

    /**
     * Same list object that getTopics returns; appendTopics and the cache path change it on the
     * main thread.
     */
    List<TopicModel> topics = new LinkedList<>();
    private boolean hasMore;
    /**
     * page is the last committed page; requestPage is the page asked for by the current request
     * and is copied into page only on success.
     */
    private int page;
    private int requestPage;
    private boolean loading;
    /**
     * Chosen once per presenter; the shortest time from a request to showing its result while the
     * list is empty.
     */
    private long refreshInterval = NetworkUtils.randomDelayMillis();
    private long lastRequestTime;

    public TopicPresenter(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
        hasMore = true;
    }

    /**
     * refresh is true when the list was empty at post time; then stored topics are tried instead
     * of ending the load here.
     */
    void onLoadError(final boolean refresh, final Throwable throwable, int refreshType) {
        if (isViewAttached()) {
            if (refresh) {
                loadFromCache(throwable, refreshType);
            } else {
                getView().hideLoading();
                getView().onLoadMore();
                getView().onPageLoaded(refreshType, false);
                setLoading(false);
            }
        }
    }

    void onLoadSuccess(boolean refresh, List models, int refreshType) {
        if (isViewAttached()) {
            if (refresh) {
                getView().onDismiss();
                getView().onLoadMore();
            }

            // startPosition and models.size() describe the appended range passed to notifyData
            // alongside DataSetChanged.
            int startPosition = topics.size();
            NotifyType notifyType = NotifyType.DataSetChanged;

            appendTopics(models);
            getView().onPageLoaded(refreshType, true);
            getView().notifyData(notifyType, startPosition, models.size(), refreshType);
            // setRefreshing gets true only when the list is still empty after appending.
            getView().setRefreshing(topics.isEmpty());

            // The page is committed only after the rows are in, so a failed load-more leaves page
            // unchanged and the next type-3 call asks for the same page number again.
            commitPage();
            setLoading(false);
        }
    }

    /**
     * 关键操作，先于数据解析前触发
     */
    void updateHasMore(JSONObject jsonObject) {
        hasMore = CommonModel.hasNextPage(jsonObject);
    }

    public void loadTopics(final int type) {
        // Must run before the request, since requestPage feeds the call and, later, parseTopics
        // and appendTopics.
        resolvePage(type);

        Subscription subscription = getVideoRequest().getTopics(getRequestPage())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        updateHasMore(jsonObject);
                    }
                })
                .map(new Func1<JSONObject, List>() {
                    @Override
                    public List call(JSONObject jsonObject) {
                        return parseTopics(jsonObject);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        postError(e, type);
                    }

                    @Override
                    public void onNext(List list) {
                        List<TopicModel> models = list;
                        if (models == null) {
                            postError(new RuntimeException("model = null"), type);
                        } else {
                            postResult(models, type);
                        }
                    }
                });

        // Request time that getRequestDelay measures from.
        lastRequestTime = Calendar.getInstance().getTimeInMillis();
        showLoadingIfEmpty();
        setLoading(true);
        addSubscription(subscription);
    }

    /**
     * refresh is decided from the list when the error arrives; a delay applies only when the list
     * is empty.
     */
    private void postError(Throwable throwable, int type) {
        final boolean refresh = topics.isEmpty();
        final long delay = refresh ? getRequestDelay() : 0;
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadError(refresh, throwable, type);
            }
        }, delay);
    }

    /**
     * Same rule as postError: the result is delayed only when the list is empty, and refresh is
     * passed on to onLoadSuccess.
     */
    private void postResult(List models, int type) {
        final boolean refresh = topics.isEmpty();
        final long delay = refresh ? getRequestDelay() : 0;
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadSuccess(refresh, models, type);
            }
        }, delay);
    }

    private void appendTopics(List<TopicModel> models) {
        // 请求第一页时先清空旧数据
        if (getRequestPage() == 1) {
            topics.clear();
        }
        // For a later page, such as requestPage 3, the new rows go after the existing ones.
        topics.addAll(models);
    }

    /**
     * Reached only for an empty-list failure; reads stored topics on an io thread, then shows them
     * or, when none are stored, the original network error.
     */
    private void loadFromCache(final Throwable cause, final int refreshType) {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<Object, List>() {
                    @Override
                    public List call(Object o) {
                        return TopicModel.loadFromDatabase();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().showError(e, false);
                            getView().hideLoading();
                            setLoading(false);
                        }
                    }

                    @Override
                    public void onNext(List list) {
                        handleList(list);
                    }

                    public void handleList(List list) {
                        if (isViewAttached()) {
                            if (list == null || list.isEmpty()) {
                                getView().showError(cause, false);
                            } else {
                                topics.addAll(list);
                                getView().onPageLoaded(refreshType, true);
                                getView().notifyData(NotifyType.DataSetChanged, 0, 0, refreshType);
                                getView().onLoadMore();
                            }
                            getView().hideLoading();

                            resetPage();
                            setLoading(false);
                        }
                    }
                });
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 1：初始加载，2：刷新，3：加载下一页
     */
    private void resolvePage(int refreshType) {
        // Type 1 resets both counters, type 2 asks for page 1 again while keeping page until
        // success, and type 3 asks for page + 1; after page 2 commits, type 3 requests page 3.
        if (refreshType == 1) {
            this.page = 1;
            this.requestPage = 1;
        } else if (refreshType == 2) {
            this.requestPage = 1;
        } else if (refreshType == 3) {
            this.requestPage = page + 1;
        } else {
            // Any other type is rejected before a request is made.
            throw new KDRuntimeException("Please give the right refreshType");
        }
    }

    private void commitPage() {
        this.page = this.requestPage;
    }

    final void resetPage() {
        // After cached rows are shown, page is 0. The next type-3 load then asks for page 1, and
        // appendTopics clears the cached rows because requestPage is 1.
        page = 0;
    }

    public int getRequestPage() {
        return requestPage;
    }

    private long getRequestDelay() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // With refreshInterval 2000 ms and 500 ms elapsed, the delay is 1500 ms; at 2000 ms or
        // more elapsed it is 0.
        return Math.abs(currentTime - lastRequestTime) >= refreshInterval ? 0 : Math.abs(refreshInterval - (currentTime - lastRequestTime));
    }

    /**
     * 列表为空时，载入默认loading操作
     */
    private void showLoadingIfEmpty() {
        if (isViewAttached() && topics.isEmpty()) {
            getView().onShow();
        }
    }

    /**
     * Runs on the io thread inside the map step; when the items array is missing, optJSONArray
     * hands null to TopicModel.fromJsonArray.
     */
    List parseTopics(JSONObject jsonObject) {
        List<TopicModel> list = TopicModel.fromJsonArray(jsonObject.optJSONArray("items"));
        // 第一页数据缓存到本地
        if (getRequestPage() == 1) {
            EntityDataManager.saveTopics(list);
        }
        return list;
    }

    public List<TopicModel> getTopics() {
        return topics;
    }

    /**
     * Set from each response before it is parsed; see updateHasMore.
     */
    public boolean isHasMore() {
        return hasMore;
    }
}
