/*
 * Kinds of list change reported through notifyData: a single item, a range, or the whole data set.
 */
package com.lornenix.android.ui.base.view;

public enum NotifyType {
    ItemChanged,
    ItemInsert,
    ItemRemoved,
    ItemMoved,
    ItemRangeChanged,
    ItemRangeInsert,
    ItemRangeRemoved,
    DataSetChanged
}
