/*
 * A ViewPager that the user cannot swipe, because it claims neither intercepted nor direct
 * touches.
 */
package com.android.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class UnScrollViewPager extends ViewPager implements View.OnTouchListener {

    public UnScrollViewPager(Context context) {
        super(context);
        bindTouchListener();
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindTouchListener();
    }

    private void bindTouchListener() {
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never steals touches from children, so taps still reach page content.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch before the pager's own onTouchEvent runs, so drags
        // never move pages.
        return true;
    }
}
