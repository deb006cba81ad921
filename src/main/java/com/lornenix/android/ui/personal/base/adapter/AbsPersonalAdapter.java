/*
 * Holds an optional single footer view and an item click listener for personal-list adapters, and
 * sorts rows into data and footer view types.
 */
package com.lornenix.android.ui.personal.base.adapter;

import android.content.Context;
import android.view.View;

import com.lornenix.android.ui.base.adapter.AbsRecyclerAdapter;
import com.lornenix.android.ui.base.standard.OnItemClickListener;

/**
 * Base adapter for personal lists: data rows first, then at most one extra view kept in
 * footerView.
 */
public abstract class AbsPersonalAdapter extends AbsRecyclerAdapter {

    /**
     * 页脚 View
     */
    private View footerView;

    private OnItemClickListener itemClickListener;

    public AbsPersonalAdapter(Context appContext) {
        super(appContext);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Redraws all rows, since setting or clearing the footer changes the row count.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public View getFooterView() {
        return footerView;
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // 2: 列表项, 3: 页脚
        if (position < getItemCount() - getFooterCount()) {
            // If getItemCount() is 6 with a footer set, positions 0 to 4 get type 2 and position 5
            // gets type 3.
            return 2;
        }
        return 3;
    }
}
