/*
 * Adds swipe-to-go-back to the MVP activity base through the swipe-back library's helper. The
 * helper is made in onPreCreate, before any content is set, and completed in onPostCreate. The
 * back key and swipeToFinish then end the activity by sliding it away. A subclass that overrides
 * onPreCreate without calling super leaves the helper null, so onPostCreate and getSwipeBackLayout
 * would fail.
 */
package com.lornenix.android.ui.base.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.ui.swipeback.ActivityTranslucentUtil;
import com.android.ui.swipeback.SwipeBackActivityHelper;
import com.android.ui.swipeback.SwipeBackLayout;
import com.lornenix.android.ui.base.presenter.MvpPresenter;

/**
 * 控制ActionBarActivity的侧滑回退
 */
public abstract class AbsSwipeBackActivity<P extends MvpPresenter> extends AbsMvpActivity<P> {

    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    protected void onPreCreate() {
        swipeBackHelper = new SwipeBackActivityHelper(this);
        // Called before AbsActivity sets the content view.
        swipeBackHelper.onActivityCreate();
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // Views not found in the activity's own hierarchy are looked up in the helper's views;
        // before onPreCreate the helper is null and the plain result is returned.
        if (view == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Keys other than back, and back when shouldInterceptBack returns true, get the default
        // handling, which for back means a normal finish without the swipe.
        if (keyCode != KeyEvent.KEYCODE_BACK || shouldInterceptBack()) {
            result = super.onKeyDown(keyCode, event);
        } else {
            swipeToFinish();
            // Reports the back key as not handled after starting the swipe-out.
            result = false;
        }
        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    /**
     * 获取对应的SwipeBackLayout
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void swipeToFinish() {
        // The activity is made translucent first so the screen behind shows while this one slides
        // away.
        ActivityTranslucentUtil.convertToTranslucent(this);
        getSwipeBackLayout().scrollToFinish();
    }

    /**
     * 重写如果要反馈到下一级
     */
    protected boolean shouldInterceptBack() {
        // Default false sends the back key to swipeToFinish.
        return false;
    }
}
