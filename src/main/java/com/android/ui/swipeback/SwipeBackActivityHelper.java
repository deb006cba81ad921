/*
 * The activity calls onActivityCreate in onCreate, before setting its content, and onPostCreate
 * afterwards. The layout built in the first call is attached in the second, so onPostCreate needs
 * onActivityCreate to have run first.
 */
package com.android.ui.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Gives an activity the swipe-back layout: the window turns transparent, and after onCreate the
 * activity's content is moved into a SwipeBackLayout.
 */
public class SwipeBackActivityHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在设置内容之前调用：窗口背景透明，建好侧滑布局
     */
    public void onActivityCreate() {
        // The screen below shows through where the content has been dragged away.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only built here; attaching waits until the content views exist.
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /**
     * 在onPostCreate中调用：把Activity的内容放进侧滑布局
     */
    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        // Returns null before onActivityCreate; afterwards it searches the moved content.
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
