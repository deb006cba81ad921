/*
 * Loads the current user's liked videos page by page through an RxJava chain and keeps them in one
 * in-memory list that the view reads. loadPage turns a refresh type (1, 2 or 3) into page numbers,
 * requests that page on the io scheduler, records whether a next page exists, and parses the
 * "items" array into VideoModel objects. Results go to the main thread, and then through UIHandler
 * to handleSuccess or handleError, which update the page counters, the list and the attached view.
 * While the list is still empty, this delivery is held back until refreshInterval has passed since
 * the request.
 */
package com.lornenix.android.ui.personal.like.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.component.exception.KDRuntimeException;
import com.lornenix.android.data.model.CommonModel;
import com.lornenix.android.data.model.UserModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.personal.base.presenter.AbsPersonalPresenter;
import com.lornenix.android.ui.personal.like.view.PersonalLikeMvpView;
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

public class PersonalLikePresenter extends AbsPersonalPresenter<PersonalLikeMvpView> {

    /**
     * Last page that loaded successfully; it only advances in markPageLoaded, so a failed
     * load-more leaves it unchanged and the next type-3 call asks for the same page again.
     */
    private int                 loadedPage;

    /**
     * Page sent in the next request, set by updatePages before the request is built.
     */
    private int                 requestPage;

    /**
     * Wall-clock time of the last loadPage call. It is used to hold back first-load results until
     * refreshInterval has passed.
     */
    private long                lastRequestTime;

    /**
     * Minimum time a first load is shown before its result is delivered, chosen once per presenter
     * from NetworkUtils.randomDelayMillis().
     */
    private long                refreshInterval;

    private boolean             loading;

    private List<VideoModel>    videos;

    public PersonalLikePresenter(Context context) {
        super(context);
        this.videos = new LinkedList<>();
        this.refreshInterval = NetworkUtils.randomDelayMillis();
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {
    }

    /**
     * 添加视频
     * @param refreshType 刷新类型
     */
    private void appendVideos(int refreshType, List<VideoModel> videos) {
        // With an empty list, every refresh type simply adds, so a first load never goes through
        // the clear branch.
        if (this.videos.isEmpty()) {
            this.videos.addAll(videos);
            return;
        }

        switch (refreshType) {
            // Types 1 and 2 replace the whole list with the new page; any other type appends it.
            case 1:
            case 2:
                this.videos.clear();
                this.videos.addAll(videos);
                break;
            default:
                this.videos.addAll(videos);
                break;
        }
    }

    /**
     * 错误回调
     * @param refreshType 刷新类型
     */
    private void postError(final Throwable error, final int refreshType) {
        // The delay only applies while nothing has been shown yet; once videos exist, errors are
        // posted at once.
        final boolean refresh = videos.isEmpty();
        long remainingDelay = refresh ? getRemainingDelay() : 0L;
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleError(refresh, error, refreshType);
            }
        }, remainingDelay);
    }

    /**
     * 成功回调
     * @param refreshType 刷新类型
     * @param videos      更新集合
     */
    private void postSuccess(final List<VideoModel> videos, final int refreshType) {
        // refresh is decided when the result arrives, before appendVideos changes the list, and
        // handleSuccess later uses it to dismiss the first-load state.
        final boolean refresh = this.videos.isEmpty();
        long remainingDelay = refresh ? getRemainingDelay() : 0L;
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleSuccess(refresh, refreshType, videos);
            }
        }, remainingDelay);
    }

    /**
     * 标记是否正在请求
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 根据刷新类型更新页码
     */
    private void updatePages(int refreshType) {
        // Type 1 resets both counters, type 2 restarts at page 1 but keeps loadedPage until that
        // load succeeds, and type 3 asks for the next page, for example loadedPage 2 gives
        // requestPage 3.
        if (refreshType == 1) {
            loadedPage = 1;
            requestPage = 1;
        } else if (refreshType == 2) {
            requestPage = 1;
        } else if (refreshType == 3) {
            requestPage = loadedPage + 1;
        } else {
            // Any other type throws here, before a request is built or the loading flag is set.
            throw new KDRuntimeException("Please give the right refreshType");
        }
    }

    /**
     * 空状态展示
     */
    private void showEmptyState(int refreshType) {
        // onShow runs only while no videos are held, so a load-more or a refresh over existing
        // content skips it.
        if (isViewAttached() && videos.isEmpty() && isStatusValid(refreshType)) {
            getView().onShow();
        }
    }

    /**
     * 标记page成功
     */
    private void markPageLoaded() {
        loadedPage = requestPage;
    }

    /**
     * 获取延迟时间
     */
    private long getRemainingDelay() {
        long now = Calendar.getInstance().getTimeInMillis();
        // Returns the time still owed out of refreshInterval, for example an interval of 2000 ms
        // and 500 ms elapsed gives 1500 ms, while 2500 ms elapsed gives 0.
        return Math.abs(now - lastRequestTime) >= refreshInterval
                ? 0L : Math.abs(refreshInterval - (now - lastRequestTime));
    }

    /**
     * Runs on the main thread through UIHandler and returns early if the view is gone. startPosition
     * is the size before appending, so notifyData receives the start position and the count of new
     * items.
     */
    void handleSuccess(boolean refresh, int refreshType, List videos) {
        if (!isViewAttached()) {
            return;
        }

        // On a first load the view leaves its initial state before the data is added.
        if (refresh) {
            getView().onDismiss();
            getView().onLoadMore();
        }

        int startPosition = this.videos.size();
        // 标记页面成功
        markPageLoaded();
        // 定义通知类型
        NotifyType type = NotifyType.DataSetChanged;
        // 添加视频
        appendVideos(refreshType, videos);
        getView().setLoadingState(refreshType, true);
        getView().notifyData(type, startPosition, videos.size(), refreshType);
        // The refreshing state stays on only when the list is still empty after appending.
        getView().setRefreshing(this.videos.isEmpty());
        setLoading(false);
    }

    void handleError(boolean refresh, Throwable error, int refreshType) {
        if (!isViewAttached()) {
            return;
        }

        // With nothing shown yet the error is reported to the view; with videos already shown only
        // the refresh and load-more indicators are reset, so the list stays.
        if (refresh) {
            getView().showError(error, false);
            getView().hideRefreshing();
            setLoading(false);
        } else {
            getView().hideRefreshing();
            getView().onLoadMore();
            getView().setLoadingState(refreshType, false);
            setLoading(false);
        }
    }

    void handleResponse(JSONObject obj) {
        // Runs on the io thread before parsing, so the has-next-page flag is set before the list
        // reaches the view.
        setHasNextPage(CommonModel.hasNextPage(obj));
    }

    @Override
    public void loadPage(final int refreshType) {
        // 根据刷新类型更新页码
        updatePages(refreshType);
        @SuppressWarnings("unchecked")
        Subscription subscription = getVideoRequest()
                .getLikedVideos(getRequestPage())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                    }
                })
                .map(new Func1<JSONObject, List<VideoModel>>() {
                    @Override
                    public List<VideoModel> call(JSONObject o) {
                        // Parses the response's "items" array together with the saved user id as a
                        // string.
                        JSONArray array = o.optJSONArray("items");
                        return VideoModel.listFromJson(UserModel.getSavedUid() + "", array);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VideoModel>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        postError(e, refreshType);
                    }

                    @Override
                    public void onNext(List<VideoModel> models) {
                       handleList(models);
                    }

                    void handleList(List<VideoModel> models) {
                        // A null list is reported through the same error path as a failed request.
                        if (models == null) {
                            postError(new RuntimeException("model = null"), refreshType);
                        } else {
                            postSuccess(models, refreshType);
                        }
                    }

                });
        // 标记正在请求
        setLoading(true);
        // 标记发送请求的时间
        lastRequestTime = Calendar.getInstance().getTimeInMillis();
        // 空状态展示
        showEmptyState(refreshType);
        addSubscription(subscription);
    }

    public int getRequestPage() {
        return requestPage;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }
}
