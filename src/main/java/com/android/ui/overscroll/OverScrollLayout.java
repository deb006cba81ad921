/*
 * onInterceptTouchEvent decides when a drag belongs to this layout rather than to the content,
 * recording the direction and a fresh starting point. onTouchEvent then moves the content by
 * translationY, never past zero towards the wrong side, and animates it back on release. init()
 * must be called once the child is in place; until then contentView is null and every touch passes
 * through.
 */
package com.android.ui.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Wraps a scrolling view (its first child) and lets it be pulled past its top or bottom edge, at
 * half the finger's speed; let go, it springs back. Each edge can be switched on and off.
 */
public class OverScrollLayout extends FrameLayout {

    /**
     * The content moves this much per pixel of finger travel: a 200px drag moves it 100px.
     */
    private static final float RESISTANCE = 0.5f;
    /**
     * Length of the spring-back animation in milliseconds.
     */
    private static final int SPRING_BACK_DURATION = 300;

    private View contentView;
    private boolean topOverScrollEnable = true;
    private boolean bottomOverScrollEnable = true;
    /**
     * Zero until init runs, and with zero any movement at all counts as a drag.
     */
    private int touchSlop;
    /**
     * Finger y at the start of the current drag; reset when over-scroll begins so the slop
     * distance is not added to the offset.
     */
    private float startY;
    /**
     * Translation when the finger went down, so a drag that catches a view springing back
     * continues from where it is.
     */
    private float startTranslation;
    /**
     * 1 while pulled down past the top, -1 while pulled up past the bottom, 0 otherwise.
     */
    private int overScrollDirection;

    public OverScrollLayout(Context context) {
        super(context);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化：以第一个子View作为可越界拉动的内容
     */
    public void init() {
        // Must run after the child is attached; called earlier, it leaves contentView null.
        contentView = getChildAt(0);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 设置顶部能否越界下拉
     */
    public void setTopOverScrollEnable(boolean enable) {
        topOverScrollEnable = enable;
    }

    /**
     * 设置底部能否越界上拉
     */
    public void setBottomOverScrollEnable(boolean enable) {
        bottomOverScrollEnable = enable;
    }

    /**
     * Takes a vertical drag once it passes the touch slop towards an enabled edge that the content
     * has already reached.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                overScrollDirection = 0;
                // A touch during the spring-back catches the content where it is.
                contentView.animate().cancel();
                startTranslation = contentView.getTranslationY();
                // If the content is still displaced, the layout takes the gesture at once, towards
                // the side it is already pulled to.
                return startTranslation != 0 && startOverScroll(startTranslation > 0 ? 1 : -1, ev);
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                // canScrollVertically(-1) returning false means the content is at its top, so a
                // downward drag past the slop becomes over-scroll.
                if (dy > touchSlop && topOverScrollEnable && !contentView.canScrollVertically(-1)) {
                    return startOverScroll(1, ev);
                }
                if (dy < -touchSlop && bottomOverScrollEnable && !contentView.canScrollVertically(1)) {
                    return startOverScroll(-1, ev);
                }
                break;
        }
        return false;
    }

    private boolean startOverScroll(int direction, MotionEvent ev) {
        overScrollDirection = direction;
        // Restarting startY here counts the offset only from this point, so the content does not
        // jump by the slop distance.
        startY = ev.getY();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null || overScrollDirection == 0) {
            // With no over-scroll in progress, the FrameLayout's default handling takes the event.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // For example, startTranslation 0 and the finger 150px below startY give an offset
                // of 75.
                float offset = startTranslation + (event.getY() - startY) * RESISTANCE;
                // Clamped to the side being pulled: pulling down and then moving above the start
                // stops the content at 0 instead of letting it go up.
                contentView.setTranslationY(overScrollDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared first, so events until the next DOWN fall through to the default
                // handling.
                overScrollDirection = 0;
                contentView.animate().translationY(0).setDuration(SPRING_BACK_DURATION)
                        .setInterpolator(new DecelerateInterpolator()).start();
                break;
        }
        return true;
    }
}
