/*
 * ListView that declines to intercept a gesture once it moves mostly sideways, so horizontally
 * scrolling children keep receiving it. It records the touch point on down, clears it on up or
 * cancel, and on each move compares the distance from that point with the system touch slop.
 */
package com.lornenix.android.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class CustomListView extends ListView {

    private int touchSlop;

    private float lastX;
    private float lastY;

    public CustomListView(Context context) {
        super(context);
        initTouchSlop();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    private void initTouchSlop() {
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();
    }

    private boolean isHorizontalScroll(float dx, float dy) {
        // atan2 of two non-negative deltas lies between 0 and π/2, so this is true below 30
        // degrees from horizontal; for example, dx 20 and dy 10 give about 26.6 degrees and count
        // as horizontal, while equal deltas give 45 degrees and do not.
        return Math.atan2(dy, dx) < Math.PI / 6;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float curX = ev.getX();
        float curY = ev.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = lastY = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(curX - lastX);
                float dy = Math.abs(curY - lastY);

                if (dx > touchSlop && isHorizontalScroll(dx, dy)) {
                    return false;
                }

                lastX = curX;
                lastY = curY;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
