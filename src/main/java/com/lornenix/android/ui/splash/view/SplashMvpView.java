/*
 * Implemented by the splash screen; the presenter calls openHome when its startup work ends.
 */
package com.lornenix.android.ui.splash.view;

import com.lornenix.android.ui.base.view.MvpView;

public interface SplashMvpView extends MvpView {

    /**
     * 启动工作完成，进入首页
     */
    void openHome();
}
