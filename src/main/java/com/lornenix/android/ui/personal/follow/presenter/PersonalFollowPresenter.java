/*
 * Loads pages of followed users through an Rx chain, merges them into one shared list and reports
 * each outcome to the attached view. loadPage first sets the page to request from the refresh
 * type, then fetches on an IO thread, records whether more pages exist, parses the "items" array
 * and returns to the main thread. Results and errors are posted through UIHandler. When the list
 * was empty, the post waits until at least minInterval has passed since the request started. page
 * is the page being requested and confirmedPage the last page that loaded, so a failed load-more
 * asks for the same page again.
 */
package com.lornenix.android.ui.personal.follow.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.component.exception.KDRuntimeException;
import com.lornenix.android.data.model.CommonModel;
import com.lornenix.android.data.model.PersonalFollowModel;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.personal.base.presenter.AbsPersonalPresenter;
import com.lornenix.android.ui.personal.follow.view.PersonalFollowMvpView;
import com.lornenix.android.utils.network.NetworkUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalFollowPresenter extends AbsPersonalPresenter<PersonalFollowMvpView> {

    /**
     * Live list that getItems hands out. It is changed in place, never replaced, so anyone holding
     * it sees each merge.
     */
    private List<PersonalFollowModel> items = new LinkedList<>();

    private long lastRequestTime;
    /**
     * Least time, in milliseconds, between the start of a request and the delivery of its outcome
     * while the list is empty. It is set once per presenter.
     */
    private long minInterval = NetworkUtils.randomDelayMillis();
    private int page;
    private int confirmedPage;
    /**
     * Set true when a request starts and false once its success or error has been handled on the
     * view.
     */
    private boolean loading;

    public PersonalFollowPresenter(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {

    }

    /**
     * An empty list always takes the models as they are. Otherwise refresh types 1 and 2 replace
     * the contents and any other type appends, so 10 items plus a load-more page of 10 gives 20.
     */
    private void mergeItems(int refreshType, List<PersonalFollowModel> models) {
        if (items.isEmpty()) {
            items.addAll(models);
        } else {
            if (refreshType == 1
                    || refreshType == 2) {
                items.clear();
                items.addAll(models);
            } else {
                items.addAll(models);
            }
        }
    }

    /**
     * emptyItems is whether the list was empty when the result was posted, not now. oldItemCount
     * is read before the merge, so the view gets the old size and the size of the new batch.
     */
    void onLoadSuccess(boolean emptyItems, int refreshType, List<PersonalFollowModel> models) {
        if (isViewAttached()) {

            if (emptyItems) {
                getView().onDismiss();
                getView().onLoadMore();
            }

            int oldItemCount = items.size();
            // The page is committed only here, on success, so the next load-more builds on it.
            confirmPage();

            NotifyType notifyType = NotifyType.DataSetChanged;

            mergeItems(refreshType, models);
            getView().setLoadingState(refreshType, true);

            getView().notifyData(notifyType, oldItemCount, models.size(), refreshType);
            // Refreshing stays on only when the merge left the list empty.
            getView().setRefreshing(items.isEmpty());

            setLoading(false);
        }
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * When the list was empty the view shows the error. Otherwise the current rows stay, and only
     * the load-more state is marked failed. confirmedPage is not changed in either case.
     */
    void onLoadError(boolean emptyItems, Throwable e, int refreshType) {
        if (isViewAttached()) {
            if (emptyItems) {
                getView().showError(e, false);
                getView().hideRefreshing();
                setLoading(false);
            } else {
                getView().hideRefreshing();
                getView().onLoadMore();
                getView().setLoadingState(refreshType, false);
                setLoading(false);
            }
        }
    }

    /**
     * Type 1 resets both counters to 1. Type 2 asks for page 1 but keeps confirmedPage until it
     * succeeds. Type 3 asks for the page after the confirmed one, so a confirmed page 2 gives 3.
     * Any other value throws.
     */
    private void prepareRefresh(int refreshType) {
        if (refreshType == 1) {
            confirmedPage = 1;
            page = 1;
        } else if (refreshType == 2) {
            page = 1;
        } else if (refreshType == 3) {
            page = confirmedPage + 1;
        } else {
            throw new KDRuntimeException("Please give the right refreshType");
        }
    }

    /**
     * Runs just after the request is sent, so the empty view appears only while there are no rows
     * yet and the base class accepts the refresh type.
     */
    private void showEmptyView(int refreshType) {
        if (isViewAttached()) {
            if (items.isEmpty() && isStatusValid(refreshType)) {
                getView().onShow();
            }
        }
    }

    /**
     * With minInterval 800 and 300 ms since the request, this returns 500. Once 800 or more have
     * passed it returns 0.
     */
    private long getRemainingDelay() {
        long currentMillis = Calendar.getInstance().getTimeInMillis();
        if (Math.abs(currentMillis - lastRequestTime) >= minInterval) {
            return 0L;
        } else {
            return Math.abs(minInterval - (currentMillis - lastRequestTime));
        }
    }

    /**
     * Runs on the IO thread for each response, before its items are parsed.
     */
    void handleResponse(JSONObject object) {
        setHasNextPage(CommonModel.hasNextPage(object));
    }

    private void confirmPage() {
        confirmedPage = page;
    }

    /**
     * emptyItems is read when posting, and it is also the value onLoadError gets. Only an empty
     * list waits out the remaining delay.
     */
    private void postError(Throwable throwable, int refreshType) {
        boolean emptyItems = items.isEmpty();
        long delay = emptyItems ? getRemainingDelay() : 0L;
        UIHandler.postDelayed(() -> onLoadError(emptyItems, throwable, refreshType), delay);
    }

    /**
     * Same timing as postError: first-page results wait for the remaining delay, while results
     * added to existing rows are posted at once.
     */
    private void postResult(List<PersonalFollowModel> models, int refreshType) {
        boolean emptyItems = items.isEmpty();
        long delay = emptyItems ? getRemainingDelay() : 0L;
        UIHandler.postDelayed(() -> onLoadSuccess(emptyItems, refreshType, models), delay);
    }

    @Override
    public void loadPage(int refreshType) {
        // Must run before getPage() below, which reads the page it sets.
        prepareRefresh(refreshType);

        Subscription subscription = getVideoRequest().getFollowedUsers(getPage())
                .subscribeOn(Schedulers.io())
                .doOnNext(o -> handleResponse(o))
                .map(o -> PersonalFollowModel.parseList(o.optJSONArray("items")))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        postError(e, refreshType);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The map step above yields the parsed list, so the cast matches what
                        // arrives here.
                        handleList((List<PersonalFollowModel>) o);
                    }

                    private void handleList(List<PersonalFollowModel> models) {
                        // A null parse result is sent down the error path, like a failed request.
                        if (models == null) {
                            postError(new RuntimeException("model = null"), refreshType);
                        } else {
                            postResult(models, refreshType);
                        }
                    }
                });

        setLoading(true);
        // The start time is taken after the subscribe call. getRemainingDelay measures from this
        // value.
        lastRequestTime = Calendar.getInstance().getTimeInMillis();
        showEmptyView(refreshType);
        addSubscription(subscription);
    }

    public int getPage() {
        return page;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PersonalFollowModel> getItems() {
        return items;
    }
}
