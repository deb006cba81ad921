/*
 * Keeps a paged list of videos for one category and loads pages on request. loadPage picks a page
 * number from the refresh type and stored state, then fetches that page on an I/O thread. It
 * records the more/previous flags from the raw JSON, parses the items (caching types 1 and 2) and
 * delivers the list on the main thread. When the list is empty, results are held back until a
 * minimum interval after the request, then merged into the shared videos list and sent to the
 * view. A failed first page falls back to the cached list, and page bounds and load time are
 * stored per category so paging resumes on the same day.
 */
package com.lornenix.android.ui.video.content.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.component.exception.KDRuntimeException;
import com.lornenix.android.component.service.video.VideoDeclareManager;
import com.lornenix.android.component.service.video.VideoManager;
import com.lornenix.android.data.local.VideoDataManager;
import com.lornenix.android.data.model.CommonModel;
import com.lornenix.android.data.model.VideoCategoryModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.login.presenter.LoginPresenter;
import com.lornenix.android.ui.video.content.view.VideoListMvpView;
import com.lornenix.android.utils.network.NetworkUtils;
import com.lornenix.android.utils.time.TimeUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoListPresenter extends LoginPresenter<VideoListMvpView> {

    /**
     * Shared with the view through getVideos. Every merge, cache fallback and state update changes
     * this same list, and whether it is empty decides first-page handling, throttling and the
     * stale-paging reset.
     */
    List<VideoModel> videos = new LinkedList<>();

    boolean hasMore;
    private boolean hasPrevious;
    private boolean loading;
    /**
     * firstPage and lastPage bound the pages currently held in videos. page is the page being
     * requested, and savePage copies it into one or both bounds once its result arrives.
     */
    private int firstPage;
    private int lastPage;
    private int page;
    private long lastRequestTime;
    /**
     * Minimum time between a request and showing its first-page result, measured against
     * lastRequestTime by getRemainingDelay.
     */
    private long minInterval = NetworkUtils.randomDelayMillis();

    private VideoDataManager dataManager;
    private String categoryId;

    private VideoDeclareManager declareManager;

    public VideoListPresenter(Context context) {
        super(context);
        dataManager = VideoDataManager.getInstance(getContext());
    }

    @Override
    public void init(Bundle arguments, Bundle savedState) {
        super.init(arguments, savedState);

        // The arguments must carry the category under "IntentModel" or init throws. Its alias keys
        // the request, the cache and the stored page data.
        VideoCategoryModel model = arguments.getParcelable("IntentModel");
        if (model == null) throw new KDRuntimeException("Please send the category object");
        categoryId = model.getAlias();
        // Both directions start as loadable until a response sets them through updateFlags.
        hasPrevious = hasMore = true;
    }

    /**
     * Declares through a lazily created manager, then marks the local entry liked (action 4)
     * without waiting for any result and asks the view to show it.
     */
    public void declareVideo(String videoId) {
        if (declareManager == null) declareManager = new VideoDeclareManager();
        declareManager.declareVideo(getVideoRequest(), videoId, true);
        updateVideoState(videoId, 4);
        if (isViewAttached()) getView().onShow();
    }

    /**
     * Changes only the first entry whose id matches: 4 sets liked, 5 sets followed, 6 clears
     * followed, and any other action stops the loop with no change. videoId must be non-null
     * because equals is called on it.
     */
    public void updateVideoState(String videoId, int action) {
        for (VideoModel model : videos) {
            if (!videoId.equals(model.getId())) continue;
            if (action == 4) {
                model.setLiked(true);
            } else if (action == 5) {
                model.setFollowed(true);
            } else if (action == 6) {
                model.setFollowed(false);
            }
            break;
        }
    }

    public void updateVideoSource(String videoId, String src) {
        for (VideoModel model : videos) {
            if (!videoId.equals(model.getId())) continue;
            // An entry that already has this URL is skipped and the search goes on. The first
            // matching entry with a different URL gets the new URL plus the header JSON the video
            // manager holds for that id.
            if (src.equals(model.getPlayUrl())) continue;
            model.setPlayUrl(src);
            model.setHeaderJson(VideoManager.getInstance().getHeaderJson(videoId));
            break;
        }
    }

    void onPageLoaded(final boolean firstPage, final int refreshType, final List receivedVideos) {
        if (!isViewAttached()) return;

        if (firstPage) {
            getView().showEmpty();
            getView().hideLoading();
        }
        // before is read prior to merging so the view can place the new range. With 20 items and
        // 10 received, the view gets 20, 10 and the refresh type.
        int before = videos.size();
        NotifyType type;

        // savePage runs before merging, so the page bounds and stored page already match the data
        // being shown.
        savePage(refreshType);

        if (firstPage) {
            type = NotifyType.DataSetChanged;
        } else {
            type = NotifyType.ItemRangeInsert;
        }

        mergeVideos(refreshType, receivedVideos);
        getView().notifyData(type, before, receivedVideos.size(), refreshType);
        getView().showVideoPage(before, receivedVideos.size(), refreshType);
        getView().showLoadMoreState(refreshType, true);
        // Refreshing stays on only when the list is still empty after the merge.
        getView().setRefreshing(videos.isEmpty());
        setLoading(false);
    }

    void onPageFailed(final boolean firstPage, final Throwable error, final int refreshType) {
        if (!isViewAttached()) return;

        // Only a first page (empty list) tries the cache. Later pages keep what is shown and
        // report a load-more failure.
        if (firstPage) {
            loadCachedVideos(error, refreshType);
        } else {
            getView().onDismiss();
            getView().hideLoading();
            getView().showLoadMoreState(refreshType, false);
            setLoading(false);
        }
    }

    /**
     * An empty list or type 1 takes the new list as is, with type 1 clearing first. Type 2 puts it
     * in front in its own order, and any other type appends.
     */
    private void mergeVideos(int refreshType, List newVideos) {
        if (videos.isEmpty()) {
            videos.addAll(newVideos);
        } else if (refreshType == 1) {
            videos.clear();
            videos.addAll(newVideos);
        } else if (refreshType == 2) {
            // Reversing, then inserting each item at index 0, keeps the original order. [a,b,c] is
            // inserted as c, b, a, leaving a,b,c ahead of the old items. The received list itself
            // is reversed.
            Collections.reverse(newVideos);
            for (Object item : newVideos) {
                videos.add(0, (VideoModel) item);
            }
        } else {
            videos.addAll(newVideos);
        }
    }

    private void showLoadError(final Throwable error, final int refreshType) {
        // firstPage is captured when the callback is posted, from whether videos is empty then.
        // Only that case waits out the remaining interval.
        final boolean firstPage = videos.isEmpty();
        long delay = firstPage ? getRemainingDelay() : 0;
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPageFailed(firstPage, error, refreshType);
            }
        }, delay);
    }

    private void scheduleVideos(final List receivedVideos, final int refreshType) {
        // Same delay rule as showLoadError, applied to successful results.
        final boolean firstPage = videos.isEmpty();
        long delay = firstPage ? getRemainingDelay() : 0;
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPageLoaded(firstPage, refreshType, receivedVideos);
            }
        }, delay);
    }

    /**
     * Reads the category cache on an I/O thread and delivers it on the main thread. The request
     * error is kept to show if the cache has nothing.
     */
    private void loadCachedVideos(final Throwable error, final int refreshType) {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List>() {
                    @Override
                    public List call(String action) {
                        return loadCachedList(action);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failing cache read shows its own error rather than the request error.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().showError(e, false);
                            getView().onDismiss();
                            setLoading(false);
                        }
                    }

                    @Override
                    public void onNext(List list) {
                        onCachedVideosReceived(list);
                    }

                    private void onCachedVideosReceived(List<VideoModel> receivedVideos) {
                        if (isViewAttached()) {
                            // A null or empty cache shows the request error. Otherwise the cached
                            // items fill the list and hasMore is derived from the current page.
                            if (receivedVideos == null || receivedVideos.isEmpty()) {
                                getView().showError(error, false);
                            } else {
                                videos.addAll(receivedVideos);
                                getView().notifyData(NotifyType.DataSetChanged, 0, 0, refreshType);
                                getView().hideLoading();
                                hasMore = CommonModel.hasPreviousPage(getPage());
                                getView().showLoadMoreState(refreshType, true);
                            }
                            // Both outcomes dismiss and clear the loading flag.
                            getView().onDismiss();
                            setLoading(false);
                        }
                    }
                });
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void resolvePage(int refreshType) {
        // After a stale reset, page 10 is requested and the refresh type is not checked. Otherwise
        // 1 reloads the stored page, 2 requests the page after lastPage, 3 the page before
        // firstPage, and any other type throws. With firstPage 7 and lastPage 9, type 2 asks for
        // 10 and type 3 for 6.
        if (!initPagingIfStale()) {
            if (refreshType == 1) {
                lastPage = firstPage = page = normalizePage(dataManager.getPageVideoLoaded(categoryId));
            } else if (refreshType == 2) {
                page = lastPage + 1;
            } else if (refreshType == 3) {
                page = firstPage - 1;
            } else {
                throw new KDRuntimeException("Please give the right refreshType");
            }
        }
    }

    private int normalizePage(int storedPage) {
        // Stored values below 1 become 1, so a category with nothing stored starts at page 1.
        return storedPage < 1 ? 1 : storedPage;
    }

    private void savePage(int refreshType) {
        // Type 1 resets both bounds to page and stores it, type 2 moves lastPage and stores it,
        // and type 3 moves only firstPage without storing. The load time is stored for every type.
        if (refreshType == 1) {
            lastPage = firstPage = page;
            dataManager.setPageVideoLoaded(categoryId, getPage());
        } else if (refreshType == 2) {
            lastPage = page;
            dataManager.setPageVideoLoaded(categoryId, getPage());
        } else if (refreshType == 3) {
            firstPage = page;
        }
        dataManager.setPageVideoLoadedTime(categoryId);
    }

    private boolean initPagingIfStale() {
        // Stale only when nothing is loaded and the stored load time is not on today's date. In
        // that case all three page fields reset to 10.
        boolean stale = videos.isEmpty() && !TimeUtils.isSameDay(
                dataManager.getPageVideoLoadedTime(categoryId),
                Calendar.getInstance().getTimeInMillis());
        if (stale) {
            lastPage = 10;
            firstPage = lastPage;
            page = firstPage;
        }
        return stale;
    }

    private long getRemainingDelay() {
        long now = Calendar.getInstance().getTimeInMillis();
        // Zero once minInterval has passed since the last request, otherwise the time left. With
        // minInterval 1500 and 400 ms elapsed it gives 1100. Both differences use their absolute
        // value.
        return Math.abs(now - lastRequestTime) >= minInterval ? 0 :
                Math.abs(minInterval - (now - lastRequestTime));
    }

    private void showLoadingIfEmpty() {
        if (isViewAttached() && videos.isEmpty()) {
            getView().showLoading();
        }
    }

    List parseVideos(int refreshType, JSONObject jsonObject) {
        JSONArray items = jsonObject.optJSONArray("items");
        List<VideoModel> receivedVideos = VideoModel.listFromJson(categoryId, items);
        // Only types 1 and 2 write the category cache, so loadCachedList only ever returns lists
        // saved by those types.
        if (refreshType == 1 || refreshType == 2) {
            VideoModel.saveList(categoryId, receivedVideos);
        }
        return receivedVideos;
    }

    List loadCachedList(String action) {
        return VideoModel.loadList(categoryId);
    }

    void updateFlags(int refreshType, JSONObject jsonObject) {
        // Runs on the I/O thread before parsing. Type 1 sets both flags, type 2 only hasPrevious,
        // and any other type only hasMore, always using the page just requested.
        if (refreshType == 1) {
            hasPrevious = CommonModel.hasNextPage(jsonObject);
            hasMore = CommonModel.canLoadMore(jsonObject, getPage());
        } else if (refreshType == 2) {
            hasPrevious = CommonModel.hasNextPage(jsonObject);
        } else {
            hasMore = CommonModel.canLoadMore(jsonObject, getPage());
        }
    }

    /**
     * 加载视频列表
     */
    public void loadPage(final int refreshType) {
        // Must run before the request below, which reads the page it sets.
        resolvePage(refreshType);
        Subscription subscription = getVideoRequest()
                .getCategoryVideos(categoryId, getPage())
                .subscribeOn(Schedulers.io())  //I/O操作(读写文件)、网络请求都放在新线程中进行
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        updateFlags(refreshType, jsonObject);
                    }
                })
                .map(new Func1<JSONObject, List>() {
                    @Override
                    public List call(JSONObject jsonObject) {
                        return parseVideos(refreshType, jsonObject);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //操作UI主要在UI/主线程中进行
                .subscribe(new Subscriber<List>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showLoadError(e, refreshType);
                    }

                    @Override
                    public void onNext(List list) {
                        onVideosReceived(list);
                    }

                    // A null list goes through the same delayed error path as a failed request.
                    private void onVideosReceived(List<VideoModel> receivedVideos) {
                        if (receivedVideos == null) {
                            showLoadError(new RuntimeException("model = null"), refreshType);
                        } else {
                            scheduleVideos(receivedVideos, refreshType);
                        }
                    }
                });

        // Recorded right after subscribing, so the first-page delay is measured from here. The
        // subscription is then handed to the base presenter through addSubscription.
        lastRequestTime = Calendar.getInstance().getTimeInMillis();
        showLoadingIfEmpty();
        setLoading(true);
        addSubscription(subscription);
    }

    public int getPage() {
        return page;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }

    public int getVideoCount() {
        return videos == null ? 0 : videos.size();
    }

    public boolean getHasMore() {
        return this.hasMore;
    }

    public boolean getHasPrevious() {
        return this.hasPrevious;
    }

    public String getCategoryId() {
        // Gives "" before init has set the category.
        return categoryId == null ? "" : categoryId;
    }


}
