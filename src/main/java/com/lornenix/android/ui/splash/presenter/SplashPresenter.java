/*
 * Runs the startup network work for the splash screen. loadCategories fetches the categories on
 * the io scheduler, turns the JSON into models and saves them, then switches to the main thread.
 * It calls the view's openHome whether the fetch ends in completion or in error. registerInstall
 * sends one install report in parallel and ignores its response.
 */
package com.lornenix.android.ui.splash.presenter;

import android.content.Context;

import com.android.common.util.device.DeviceUtil;
import com.lornenix.android.data.model.InstallModel;
import com.lornenix.android.data.model.VideoCategoryModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.splash.view.SplashMvpView;
import com.lornenix.android.utils.channel.ChannelUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter extends AbsMvpPresenter<SplashMvpView> {

    public SplashPresenter(Context context) {
        super(context);
    }

    /**
     * 从服务器刷新视频分类并存入数据库，成功或失败后都进入首页（失败时首页用已存的或默认的分类）
     */
    public void loadCategories() {
        // map and doOnNext sit before observeOn, so both the parsing and saveAll run on the io
        // thread, and only the Subscriber callbacks run on the main thread.
        Subscription subscription = getVideoRequest().getCategories()
                .subscribeOn(Schedulers.io())
                .map(VideoCategoryModel::fromJson)
                .doOnNext(VideoCategoryModel::saveAll)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VideoCategoryModel>>() {
                    // Exactly one of onCompleted and onError ends the stream, so openHome is
                    // reached once per call on either path.
                    @Override
                    public void onCompleted() {
                        openHome();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        openHome();
                    }

                    // The list is already saved by doOnNext, so it is not used here.
                    @Override
                    public void onNext(List<VideoCategoryModel> list) {

                    }
                });
        // This subscription goes through addSubscription, unlike the one in registerInstall.
        addSubscription(subscription);
    }

    private void openHome() {
        // The callback can arrive after the splash screen is gone, so the view is only called
        // while it is still attached.
        if (isViewAttached()) {
            getView().openHome();
        }
    }

    /**
     * 上报安装信息；不随启动页关闭而取消，结果不读
     */
    public void registerInstall() {
        // The install record is built from the app's default channel, and three of its ids are
        // sent along with DeviceUtil's install id.
        InstallModel install = InstallModel.create(getContext(), ChannelUtils.getDefaultChannel(getContext()));
        getVideoRequest().registerInstall(DeviceUtil.getInstallId(), install.getPhoneId(),
                install.getAndroidId(), install.getDeviceId())
                .subscribeOn(Schedulers.io())
                .subscribe(jsonObject -> {
                }, Throwable::printStackTrace);
    }
}
