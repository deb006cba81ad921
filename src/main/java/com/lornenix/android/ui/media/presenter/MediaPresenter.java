/*
 * Loads one user's video media for a screen and shows it through a view that may detach at any
 * time. loadMedia fetches on an I/O thread and merges the response's "user" object into the shared
 * VideoModel. Each outcome then goes to postResultDelayed or postErrorDelayed, which defer
 * showResult or showError on the UI handler. requestTime, stamped in loadMedia, and
 * requestInterval, drawn once per presenter, decide that deferral. init must run first because
 * every other method reads model, and updateDeclare changes the follow state of that same model.
 */
package com.lornenix.android.ui.media.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.component.service.video.UserDeclareManager;
import com.lornenix.android.data.model.MediaModel;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.remote.RemoteAPIService;
import com.lornenix.android.data.remote.api.UserRequest;
import com.lornenix.android.ui.base.view.NotifyType;
import com.lornenix.android.ui.login.presenter.LoginPresenter;
import com.lornenix.android.ui.media.view.MediaMvpView;
import com.lornenix.android.utils.network.NetworkUtils;

import java.util.Calendar;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaPresenter extends LoginPresenter<MediaMvpView> {

    /**
     * Set in init from the arguments and replaced by applyMediaInfo on the I/O thread; showResult
     * and updateDeclare read it on the main thread.
     */
    private VideoModel model;
    private long requestTime;
    private long requestInterval;
    private boolean requesting;
    private UserDeclareManager declareManager;

    public MediaPresenter(Context context) {
        super(context);
        // Fixed for this presenter's life, so every getDelay call compares against the same value.
        requestInterval = NetworkUtils.randomDelayMillis();
    }

    private void postErrorDelayed(final Throwable e, final int type) {
        long delayMillis = getDelay(type);
        // Posting instead of calling directly lets the delay from getDelay hold the error back,
        // and the lambda keeps e and type until it runs.
        UIHandler.postDelayed(() -> showError(type, e), delayMillis);
    }

    private void postResultDelayed(final JSONObject data, final int type) {
        long delayMillis = getDelay(type);
        UIHandler.postDelayed(() -> showResult(type, data), delayMillis);
    }

    private void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    private void showLoading(int type) {
        if (isViewAttached() && isStatusError(type)) {
            getView().showLoading();
        }
    }

    // Delays the result so that it shows no earlier than requestInterval after the request
    private long getDelay(int type) {
        // Types failing isStatusError keep a delay of zero and are shown at once. Example:
        // requestInterval 800, requestTime 1000 and now 1300 give a distance of 300, so the delay
        // is 500 and the outcome appears at 1800. At now 2000 the distance is 1000 and there is no
        // delay.
        long delay = 0;
        if (isStatusError(type)) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            long distance = Math.abs(currentTimeMillis - requestTime);
            if (distance < requestInterval) {
                delay = Math.abs(requestInterval - (currentTimeMillis - requestTime));
            }
        }
        return delay;
    }

    private UserRequest getUserRequest() {
        return RemoteAPIService.getInstance().getUserRequest();
    }

    void showError(int type, Throwable e) {
        if (isViewAttached()) {
            if (isStatusError(type)) {
                // The error reaches the view only for isStatusError types, but requesting is
                // cleared for any type while the view is attached.
                getView().showError(e, false);
            }
            setRequesting(false);
        }
    }

    void showResult(int type, JSONObject obj) {
        if (isViewAttached()) {
            getView().notifyData(NotifyType.DataSetChanged, 0, 0, type);
            getView().showVideos(model, obj);
            // finishLoading is posted 300 ms later instead of run here, so it checks attachment
            // again itself.
            UIHandler.postDelayed(() -> finishLoading(type), 300L);
            setRequesting(false);
        }
    }

    /*
    * user interaction
    * */
    public void updateDeclare(String userId, String videoId, boolean isChecked) {
        // The manager is created on first use and reused after that, and declareUser always gets
        // the shared user request.
        if (declareManager == null) {
            declareManager = new UserDeclareManager();
        }
        declareManager.declareUser(getUserRequest(), userId, videoId, isChecked);

        // The local model changes right after declareUser is called, without waiting on any reply
        // in this code. Example: a followNum of 10 becomes 11 when checked and 9 when unchecked.
        model.setFollowed(isChecked);
        long followNum = model.getFollowNum();
        if (isChecked) {
            model.setFollowNum(followNum + 1);
        } else {
            model.setFollowNum(followNum - 1);
        }
        if (isViewAttached()) {
            getView().onFollowChanged(isChecked);
        }
    }

    /*
    * data request
    * */
    @Override
    public void init(Bundle args, Bundle savedInstanceState) {
        super.init(args, savedInstanceState);
        model = args.getParcelable("IntentModel");
        // Failing here means the other methods, which all dereference model, never meet a missing
        // model.
        if (model == null) {
            throw new RuntimeException("Please give a model");
        }
    }

    JSONObject applyMediaInfo(JSONObject obj) {
        JSONObject userObj = obj.optJSONObject("user");
        // A null return is what onNext in loadMedia turns into a "model = null" error.
        if (userObj == null) {
            obj = null;
        } else {
             model =  MediaModel.applyMediaInfo(model,userObj);
        }
        return obj;
    }

    public void loadMedia(final int type) {
        Observable<JSONObject> observable = getVideoRequest()
                .getVideosByUser(model.getUserId())
                .subscribeOn(Schedulers.io())
                .doOnNext(obj -> {})
                .map(this::applyMediaInfo)
                .observeOn(AndroidSchedulers.mainThread());
        Subscription s = observable.subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                postErrorDelayed(e, type);
            }

            @Override
            public void onNext(JSONObject data) {
                if (data == null) {
                    postErrorDelayed(new RuntimeException("model = null"), type);
                } else {
                    postResultDelayed(data, type);
                }
            }
        });
        // When loadMedia is called on the main thread, the subscriber's callbacks are queued on
        // that thread and run after these lines, so requestTime is set before getDelay reads it.
        setRequesting(true);
        requestTime = Calendar.getInstance().getTimeInMillis();
        showLoading(type);
        addSubscription(s);
    }

    /**
     * Runs 300 ms after the result, when the page may already be closed.
     */
    void finishLoading(int type) {
        // Only isStatusError types get showEmpty and hideLoading, while onLoadComplete goes to the
        // view for any type as long as it is still attached.
        if (isStatusError(type) && isViewAttached()) {
            getView().showEmpty();
            getView().hideLoading();
        }
        if (isViewAttached()) {
            getView().onLoadComplete();
        }
    }

    public VideoModel getModel() {
        return model;
    }

    public boolean isSpecial() {
        // Position 4 is also what isSpecialType reports, so isSpecial is true for position 2 and
        // position 4.
        return model.getPosition() == 2
                || isSpecialType();
    }

    public boolean isSpecialType() {
        return model.getPosition() == 4;
    }

}
