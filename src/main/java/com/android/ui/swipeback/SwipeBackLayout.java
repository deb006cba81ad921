/*
 * attachToActivity swaps the decor's content into this layout. ViewDragHelper then captures the
 * content only on a left-edge touch, clamps it between 0 and the width, and settles it in or out
 * on release. onViewPositionChanged keeps scrollFraction, the share of the width uncovered, which
 * drawChild uses for the dim and shadow and which the idle callback uses to finish the activity.
 * The first real move turns the activity translucent, once per layout.
 */
package com.android.ui.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets it be dragged off to the right from the left edge. Let go
 * past 30% of the width, or flung to the right, the content slides out and the activity
 * finishes; otherwise it slides back. While it is dragged, the uncovered part is dimmed and the
 * content casts a shadow on it.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final float FINISH_FRACTION = 0.3f;
    /**
     * Dim alpha at fraction 0, fading linearly to nothing as the content leaves: at half the width
     * it is 0x99 * 0.5, which truncates to 76.
     */
    private static final int SCRIM_ALPHA = 0x99;

    private final ViewDragHelper dragHelper;
    /**
     * Transparent at its left to faint black at its right, so it darkens towards the content's
     * left edge.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x00000000, 0x33000000});
    private final int shadowWidth;
    private Activity activity;
    private View contentView;
    private float scrollFraction;
    private boolean translucent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 12dp in pixels, e.g. 36px at density 3.
        shadowWidth = (int) (12 * density);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // ViewDragHelper reports flings slower than 400dp/s as velocity 0, so onViewReleased
        // decides those by the 30% rule.
        dragHelper.setMinVelocity(400 * density);
    }

    /**
     * Moves the activity's content from the window's decor into this layout. The content keeps the
     * theme's window background, since the window itself is transparent.
     */
    void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is taken as the content to move.
        View content = decor.getChildAt(0);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        // Removed before addView, since a view can have only one parent.
        decor.removeView(content);
        if (content.getBackground() == null && background != 0) {
            content.setBackgroundResource(background);
        }
        addView(content);
        contentView = content;
        // Index 0 puts this layout where the content was, below any other decor children.
        decor.addView(this, 0);
    }

    /**
     * 将内容滑出右侧并关闭Activity
     */
    public void scrollToFinish() {
        // smoothSlideViewTo returns false when nothing needs to move, e.g. the content is already
        // at the right edge; the activity then finishes at once. Otherwise computeScroll drives
        // the slide and the idle state finishes it.
        if (contentView == null || !dragHelper.smoothSlideViewTo(contentView, getWidth(), 0)) {
            finishActivity();
            return;
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // No exit animation, since the content has already slid away.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * A layout pass keeps the content where the drag has put it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Read before super.onLayout, which puts the child back at its layout position.
        int offset = contentView == null ? 0 : contentView.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (offset != 0) {
            // Moves the child back by the drag offset, e.g. dragged to 200 and reset to 0 gives
            // offsetLeftAndRight(200).
            contentView.offsetLeftAndRight(offset - contentView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No touch is taken before attachToActivity.
        return contentView != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true to keep receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing frame by frame until the settle animation ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Only while the content is partly off screen; at 0 or fully out, nothing extra is drawn.
        if (child == contentView && scrollFraction > 0 && scrollFraction < 1) {
            int left = child.getLeft();
            canvas.save();
            // Limits the dim to the strip left of the content, the part of the screen below that
            // is now uncovered.
            canvas.clipRect(0, 0, left, getHeight());
            // The alpha shifted into the top byte gives black at that alpha.
            canvas.drawColor((int) (SCRIM_ALPHA * (1 - scrollFraction)) << 24);
            canvas.restore();
            // Shadow band just left of the content's edge, as tall as the content.
            shadow.setBounds(left - shadowWidth, child.getTop(), left, child.getBottom());
            shadow.draw(canvas);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a touch that starts at the left edge can grab the content.
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets ViewDragHelper take the drag even when it starts over
            // clickable views inside the content.
            return child == contentView ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting place and just off the right edge.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // E.g. left 324 of width 1080 gives 0.3.
            scrollFraction = getWidth() == 0 ? 0 : left / (float) getWidth();
            // From the first move on, the activity below is drawn where the content has gone.
            if (!translucent && left > 0) {
                translucent = true;
                ActivityTranslucentUtil.convertToTranslucent(activity);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward velocity finishes and a leftward one always returns; with no reported
            // velocity the fraction decides, e.g. 0.35 slides out and 0.25 comes back.
            boolean out = xvel > 0 || (xvel == 0 && scrollFraction > FINISH_FRACTION);
            dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Idle with the content fully out, at fraction 1, means the slide-out has ended.
            if (state == ViewDragHelper.STATE_IDLE && scrollFraction >= 1) {
                finishActivity();
            }
        }
    }
}
