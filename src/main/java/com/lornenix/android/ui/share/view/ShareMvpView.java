package com.lornenix.android.ui.share.view;

import android.app.Activity;

import com.lornenix.android.ui.base.view.MvpView;

/**
 * 分享面板视图：ShareDialog 与 ShareActivity 实现
 */
public interface ShareMvpView extends MvpView {

    /** 返回用于启动分享、反馈与选择器的 Activity */
    Activity getActivity();

    /** 选择渠道后关闭面板 */
    void showChannel(int resId);

    /** 分享后的回调（复制链接除外） */
    void onShared();
}
