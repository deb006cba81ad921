/*
 * A LinearLayout that sits inside a MagicHeaderViewPager and filters touch events before they
 * reach its children. A gesture is accepted only if its ACTION_DOWN lands above the layout's
 * visual bottom while the pager's headerTouchBlocked flag is false; touchStarted then remembers
 * that choice for the moves and the up that follow. The pager reference is read from the parent in
 * onAttachedToWindow, and both touch dispatch and measuring consult it. During measuring the pager
 * can ask for the height to be left unconstrained.
 */
package com.android.ui.viewpager.header.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.android.ui.viewpager.header.MagicHeaderViewPager;

/**
 * STICKY LINEAR_LAYOUT THAT HANDLES TOUCHES AND MEASURES
 *
 */
public class TranslatableLinearLayout extends LinearLayout {

    private boolean touchStarted;
    private MagicHeaderViewPager pager;

    public TranslatableLinearLayout(Context context) {
        super(context);
    }

    private void attachPager() {
        // The cast requires the parent to be a MagicHeaderViewPager; any other parent type throws
        // ClassCastException.
        if (getParent() != null) pager = (MagicHeaderViewPager) getParent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The scroll offset is subtracted so the bound follows the scrolled content. For example,
        // bottom 300 and scrollY 100 give 200, so a down at y=250 is rejected.
        final int bottomY = getVisualBottom();
        boolean res = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a rejected down tells Android this view does not want the
                // rest of the gesture.
                if (event.getY() < bottomY && !pager.headerTouchBlocked) {
                    touchStarted = true;
                    res = super.dispatchTouchEvent(event);
                } else touchStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchStarted) {
                    // If the pager starts blocking mid-gesture, touchStarted is cleared so later
                    // moves and the up are dropped.
                    if (!pager.headerTouchBlocked) res = super.dispatchTouchEvent(event);
                    else touchStarted = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // touchStarted is not reset here; the next ACTION_DOWN overwrites it.
                if (touchStarted && !pager.headerTouchBlocked) res = super.dispatchTouchEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchStarted) touchStarted = false;
                // A cancel is always forwarded so children can clear their pressed state.
                res = super.dispatchTouchEvent(event);
                break;
        }
        return res;
    }

    public int getVisualBottom() {
        return getBottom() - getScrollY();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachPager();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a height spec of 0 measures the height unconstrained
        heightMeasureSpec = pager != null && pager.shouldMeasureHeaderUnspecified() ? 0 : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressWarnings("UnusedDeclaration")
    public TranslatableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("UnusedDeclaration")
    public TranslatableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
