/*
 * Base presenter holding an optional view reference, an application context and a composite of Rx
 * subscriptions. Subclasses register work with addSubscription. onDestroy unsubscribes all of it
 * and starts a fresh composite, unless isReleasable is overridden to return false. attachView sets
 * the view and detachView clears it, except when the caller passes true, so isViewAttached must be
 * checked before calling back into the view from asynchronous results. The lifecycle hooks are
 * empty defaults.
 */
package com.lornenix.android.ui.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lornenix.android.data.remote.RemoteAPIService;
import com.lornenix.android.data.remote.api.VideoRequest;
import com.lornenix.android.ui.base.view.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter的基类
 */
public abstract class AbsMvpPresenter<V extends MvpView> implements MvpPresenter<V> {
    protected V view;
    private CompositeSubscription subscriptions;
    private Context context;

    public AbsMvpPresenter(Context context) {
        // Only the application context is kept, so the presenter holds no reference to the
        // activity it was created with.
        this.context = context.getApplicationContext();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        if (isReleasable()) {
            clearSubscriptions();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void attachView(V mvpView) {
        this.view = mvpView;
    }

    public V getView() {
        return view;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (!retainInstance) {
            this.view = null;
        }
    }

    public boolean isViewAttached() {
        return view != null;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void removeSubscription(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    protected void clearSubscriptions() {
        // An unsubscribed composite would unsubscribe every later addition at once, so a new one
        // takes its place for a view created again.
        subscriptions.unsubscribe();
        subscriptions.clear();
        subscriptions = new CompositeSubscription();
    }

    protected boolean isReleasable() {
        return true;
    }

    protected Context getContext() {
        return context;
    }

    public String getString(int id) {
        return getContext().getString(id);
    }

    /**
     * Return codes 1 and 2 both count as valid, and only 2 counts as an error; for example, 2
     * passes both checks while 0 passes neither.
     */
    protected boolean isStatusValid(int retCode) {
        return retCode == 1 || retCode == 2;
    }

    protected boolean isStatusError(int retCode) {
        return retCode == 2;
    }

    protected VideoRequest getVideoRequest() {
        return RemoteAPIService.getInstance().getVideoRequest();
    }
}
