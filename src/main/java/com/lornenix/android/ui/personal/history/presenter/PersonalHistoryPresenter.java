/*
 * Loads the user's video history from local storage and hands it to the attached history view.
 * loadPage shows the loading panel at once when there are no rows and schedules the real load on
 * the UI handler after a fixed per-instance delay. When the delay ends, the read runs only if a
 * view is still attached. The read runs on the Rx io scheduler and its result is delivered on the
 * main thread, where the shared list is refilled in place and the view is notified. Every view
 * call is guarded by isViewAttached, so a detached view is simply skipped.
 */
package com.lornenix.android.ui.personal.history.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.model.dao.VideoHistoryEntity;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.personal.base.presenter.AbsPersonalPresenter;
import com.lornenix.android.ui.personal.history.view.PersonalHistoryMvpView;
import com.lornenix.android.utils.network.NetworkUtils;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each load replaces the rows of histories. getHistories returns this same list object to callers.
 */
public class PersonalHistoryPresenter extends AbsPersonalPresenter<PersonalHistoryMvpView> {
    /**
     * Package-private so the anonymous Subscriber and showLoadingIfEmpty share it. It is only
     * cleared and refilled on the main thread, in onHistoriesLoaded.
     */
    List<VideoHistoryEntity> histories = new LinkedList<>();
    /**
     * Set true by loadPage and false once a load succeeds or fails while a view is attached.
     */
    private boolean loading;
    /**
     * The delay is picked once per presenter, so every loadPage call on this instance waits the
     * same time.
     */
    private long refreshDelay = NetworkUtils.randomDelayMillis();

    public PersonalHistoryPresenter(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle args, Bundle savedInstanceState) {

    }

    @Override
    public void loadPage(final int status) {
        long delay = getRefreshDelay();
        // Load the history after the delay if the view is still attached
        UIHandler.postDelayed(() -> loadIfAttached(status), delay);
        showLoadingIfEmpty(status);
        setLoading(true);
    }

    /**
     * The view may detach during the delay. In that case no read is started and histories keeps
     * its old rows.
     */
    void loadIfAttached(int status) {
        if (isViewAttached()) {
            loadHistories(status);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void loadHistories(int status) {
        // The emitted item only starts the chain, and map ignores it. The database read happens
        // inside map on the io thread, and observeOn moves onNext and onError to the main thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(name -> EntityDataManager.loadVideoHistory())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VideoHistoryEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure histories is left untouched, so earlier rows stay on screen.
                        // Only the refresh state is reset and loading cleared.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().setRefreshing(true);
                            getView().hideRefreshing();
                            setLoading(false);
                        }
                    }

                    @Override
                    public void onNext(List<VideoHistoryEntity> entities) {
                        onHistoriesLoaded(entities);
                    }

                    // Runs on the main thread because of observeOn, so the list is never changed
                    // while the adapter reads it.
                    void onHistoriesLoaded(List<VideoHistoryEntity> entities) {
                        if (isViewAttached()) {
                            if (entities != null) {
                                // Clear and addAll keep the same list object, so an adapter built
                                // on it sees the new rows without being handed a new list.
                                histories.clear();
                                histories.addAll(entities);
                                // DataSetChanged with positions 0 and 0 asks for a full refresh,
                                // and status is passed through unchanged from loadPage.
                                getView().notifyData(NotifyType.DataSetChanged, 0, 0, status);
                                // The empty panel shows only while there are no rows.
                                getView().setRefreshing(histories.isEmpty());
                                getView().onLoadMore();
                            } else {
                                // A null result keeps the old rows and only marks the view as
                                // refreshing.
                                getView().setRefreshing(true);
                            }
                            // Runs on both branches, so the refresh indicator is hidden whether or
                            // not rows arrived.
                            getView().hideRefreshing();
                            setLoading(false);
                        }
                    }
                });
    }

    /**
     * All three checks must pass. For example, a second loadPage after rows have loaded skips the
     * panel, and so does a status that the base class rejects.
     */
    private void showLoadingIfEmpty(int status) {
        if (isViewAttached() && histories.isEmpty() && isStatusValid(status)) {
            getView().onShow();
        }
    }

    private long getRefreshDelay() {
        return refreshDelay;
    }

    public List<VideoHistoryEntity> getHistories() {
        return histories;
    }
}
