package com.lornenix.android.ui.base.view;

/**
 * 视图层——Activity/Fragment实现此接口
 */
public interface MvpView {}
