/*
 * RecyclerView holder base whose constructor passes the item view to initView, so subclasses look
 * up child views once per holder.
 */
package com.lornenix.android.ui.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbsRecyclerViewHolder extends RecyclerView.ViewHolder {
    public AbsRecyclerViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View root);
}
