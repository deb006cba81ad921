package com.lornenix.android.ui.base.standard;

import android.view.View;

/**
 * argument may be empty, because the varargs can be called with no extra values.
 */
public interface OnItemClickListener<T> {
    /**
     * @param view     点击的 View
     * @param item     数据
     * @param index    位置
     * @param argument 其他参数
     */
    void onItemClick(View view, T item, int index, Object... argument);
}
