package com.android.ui.viewpager;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 划到左右边界时可将滑动事件交还给外层view的ViewPager
 */
public class BoundaryViewPager extends ViewPager {

    private float lastX;

    private boolean leftEnable;

    private ViewGroup[] requestDisallowViews;

    private boolean rightEnable;

    // 0 表示没有拖动, 1 表示用户正在拖动
    private int dragState = 0;

    public BoundaryViewPager(Context context) {
        super(context);
        enableBoundaries();
    }

    public BoundaryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableBoundaries();
    }

    private void enableBoundaries() {
        this.leftEnable = true;
        this.rightEnable = true;
    }

    /**
     * Does nothing until views are set with setRequestDisallowViews.
     */
    private void setDisallowIntercept(boolean disallowIntercept) {
        if (requestDisallowViews !=null) {
            for (ViewGroup v : requestDisallowViews) {
                v.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
         * This method JUST determines whether we want to intercept the motion.
		 * If we return true, onTouchEvent will be called and we do the actual
		 * scrolling there.
		 */

		/*
         * Shortcut the most recurring case: the user is in the dragging state
		 * and he is moving his finger. We want to intercept this motion.
		 */
        final int action = ev.getAction();
        // Once a drag is claimed, every move is intercepted without asking super.
        if ((action == MotionEvent.ACTION_MOVE)
                && (dragState != 0)) {

            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {

			/*
             * Remember location of down touch. ACTION_DOWN always refers to
			 * pointer index 0.
			 */
                lastX = MotionEventCompat.getX(ev,
                        MotionEventCompat.getActionIndex(ev));
                setDisallowIntercept(true);
                break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Super always runs first, so the pager scrolls even when the event is then passed
        // outward.
        super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                // Positive when the finger moves left; the cast drops fractions, so a sub-pixel
                // move counts as 0 and keeps the drag here.
                final int deltaX = (int) (lastX - x);
                lastX = x;
                // First page, already at its left edge, finger moving right (deltaX < 0): hand the
                // gesture back to the outer views and stop consuming it.
                if (leftEnable && getCurrentItem() == 0 && getScrollX() <= 0 && deltaX < 0) {
                    setDisallowIntercept(false);
                    dragState = 0;
                    return false;
                }
                // Last page is flush right when scrollX reaches currentItem * width, e.g. item 2
                // at width 1080 needs 2160; a leftward finger (deltaX > 0) then hands the drag
                // outward.
                if (rightEnable && getAdapter() != null && getCurrentItem() >= getAdapter().getCount() - 1
                        && getScrollX() >= getCurrentItem() * getWidth() && deltaX > 0) {
                    setDisallowIntercept(false);
                    dragState = 0;
                    return false;
                }
                // Not at a boundary: keep the outer views from intercepting and mark the drag as
                // ours.
                setDisallowIntercept(true);
                dragState = 1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

			/*
			 * Finished dragging.
			 */
                setDisallowIntercept(false);
                dragState = 0;
                break;
            case MotionEvent.ACTION_DOWN: {

			/*
			 * If the user's finger just landed on the screen, we have a new
			 * touch, and we start tracking the pointer.
			 */
                lastX = ev.getX();
                setDisallowIntercept(true);
                break;
            }
        }

        return true;
    }

    public void setLeftEnable(boolean leftEnable) {
        this.leftEnable = leftEnable;
    }

    /**
     * 设置需要取消拦截事件的view
     */

    public void setRequestDisallowViews(ViewGroup... requestDisallowViews) {
        this.requestDisallowViews = requestDisallowViews;
    }

    public void setRightEnable(boolean rightEnable) {
        this.rightEnable = rightEnable;
    }
}
