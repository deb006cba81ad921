/*
 * Loads the video categories on an I/O thread and stores them, then passes them to the view on the
 * main thread if one is attached. getCategoryName reads names from that stored list.
 */
package com.lornenix.android.ui.video.content.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lornenix.android.data.model.VideoCategoryModel;
import com.lornenix.android.ui.base.presenter.AbsMvpPresenter;
import com.lornenix.android.ui.video.content.view.VideoMvpView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoPresenter extends AbsMvpPresenter<VideoMvpView> {

    /**
     * Null until loadCategories delivers. A load error leaves it unchanged, since onError does
     * nothing.
     */
    private List<VideoCategoryModel> categories;

    public VideoPresenter(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle arguments, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * 获取指定位置分类的名称
     */
    public String getCategoryName(int index){
        // Gives "" when categories have not loaded or index is at or past the end. index must not
        // be negative, or List.get throws.
        return (categories != null && categories.size() > index) ? categories.get(index).getName() : "";
    }

    /**
     * Each call starts a new load. The result replaces the stored list even when no view is
     * attached, and the view is updated only when one is.
     */
    public void loadCategories() {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<VideoCategoryModel>>() {
                    @Override
                    public List<VideoCategoryModel> call(String action) {
                        return VideoCategoryModel.loadCategories();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VideoCategoryModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<VideoCategoryModel> videoCategoryModels) {
                        onCategoriesReceived(videoCategoryModels);
                    }

                    private void onCategoriesReceived(List<VideoCategoryModel> categories) {
                        VideoPresenter.this.categories = categories;
                        if (isViewAttached()) {
                            getView().showVideoCategories(categories);
                        }
                    }
                });
    }


}
