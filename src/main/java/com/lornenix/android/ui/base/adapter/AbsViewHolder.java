/*
 * Holder for AbsAdapter rows that keeps the row's root view for getItemView and passes it to
 * initView once, at construction.
 */
package com.lornenix.android.ui.base.adapter;

import android.view.View;

public abstract class AbsViewHolder {
    private View itemView;

    public AbsViewHolder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View root);

    public View getItemView() {
        return itemView;
    }
}
