/*
 * SwipeRefreshLayout that stops intercepting once a gesture turns into a sideways drag, so a
 * horizontally scrolling child keeps the touch stream instead of it being read as a pull to
 * refresh. The dragging flag is set on the first move that passes the touch slop at under 30
 * degrees from horizontal. While the flag is set, the method returns false without consulting the
 * parent logic. Down, up and cancel clear the flag and let ancestors intercept again.
 */
package com.lornenix.android.ui.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private float lastX;
    private float lastY;

    private int touchSlop;

    private boolean dragging = false;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean isHorizontalScroll(float dx, float dy) {
        return Math.atan2(dy, dx) < Math.PI / 6;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = lastY = -1;
                dragging = false;
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float cx = ev.getX();
                float cy = ev.getY();

                // A value of -1 marks a gesture whose down event was not seen here, so the first
                // move becomes the reference point instead of measuring from -1.
                if (lastX == -1) {
                    lastX = cx;
                }
                if (lastY == -1) {
                    lastY = cy;
                }

                float dx = Math.abs(cx - lastX);
                float dy = Math.abs(cy - lastY);

                if (!dragging && dx > touchSlop && isHorizontalScroll(dx, dy)) {
                    dragging = true;
                    lastX = cx;
                    lastY = cy;
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        if (dragging) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
