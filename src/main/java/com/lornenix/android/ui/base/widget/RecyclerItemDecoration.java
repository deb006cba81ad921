/*
 * Draws a divider drawable under each attached child of a RecyclerView, on top of the items, from
 * the child's bottom edge plus bottom margin down by the drawable's intrinsic height. The divider
 * is inset by leftInset on both sides; the first attached child can be skipped and the last drawn
 * full width. Only onDrawOver is overridden, so no space is reserved and the divider overlaps what
 * lies below.
 */
package com.lornenix.android.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private boolean skipFirst;
    private int leftInset;
    private boolean drawLastFullWidth;

    /**
     * Defaults to skipping the first child and insetting the last one.
     */
    public RecyclerItemDecoration(Context context, int dividerId, int leftInset) {
        this(context, dividerId, leftInset, true);
    }

    public RecyclerItemDecoration(Context context, int dividerId, int leftInset, boolean skipFirst) {
        this(context, dividerId, leftInset, skipFirst, false);
    }

    public RecyclerItemDecoration(Context context, int dividerId, int leftInset, boolean skipFirst,
                                  boolean drawLastFullWidth) {
        // Loaded once; the same Drawable is given new bounds and drawn for each child.
        divider = ContextCompat.getDrawable(context, dividerId);
        this.leftInset = leftInset;
        this.skipFirst = skipFirst;
        this.drawLastFullWidth = drawLastFullWidth;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The inset is applied on both sides of the divider
        int left = leftInset;
        // E.g. width 1080 and leftInset 48 give a divider from x 48 to 1032.
        int right = parent.getWidth() - leftInset;

        int childCount = parent.getChildCount();
        // i counts attached children, not adapter positions, so the first and last checks follow
        // whichever views are currently on screen.
        for (int i = 0; i < childCount; i++) {
            if (skipFirst && i == 0) {
                continue;
            }
            View child = parent.getChildAt(i);

            // RecyclerView gives its children RecyclerView.LayoutParams, so this cast holds.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            if (drawLastFullWidth && i == childCount - 1) {
                divider.setBounds(0, top, parent.getWidth(), bottom);
            } else {
                divider.setBounds(left, top, right, bottom);
            }
            divider.draw(c);
        }
    }
}
