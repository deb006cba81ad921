/*
 * Adds a bottom offset of spacing pixels to each item of a grid that is not in the last row,
 * grouping items into rows of spanCount by adapter position.
 */
package com.lornenix.android.ui.base.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public RecyclerSpaceItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
            int allItemCount=state.getItemCount();
            // Index of the last row: 10 items with spanCount 3 give (10-1)/3 = 3; spanCount must
            // be nonzero or this divides by zero.
            int row=(allItemCount-1)/spanCount;
            // Position 7 gives row 2 and gets spacing; position 9 gives row 3, the last row, and
            // gets none.
            int rowNumber=parent.getChildAdapterPosition(view)/spanCount;
            // Bottom spacing for every row except the last one (index row)
            if(allItemCount<=0||rowNumber==row){
                // With no items, (0-1)/spanCount truncates to 0, so the count check is what gives
                // an empty state no offset.
                outRect.set(0, 0, 0, 0);
            }else{
                outRect.set(0, 0, 0, spacing);
            }
    }
}
