/*
 * Listens to pager page changes, accepts inner scrollers per page position, exposes header and
 * content heights, and scrolls the header.
 */
package com.android.ui.viewpager.header;

import android.support.v4.view.ViewPager;

public interface OuterScroller extends ViewPager.OnPageChangeListener {

	void bindInnerScroller(int position, InnerScroller innerScroller);

	int getHeaderHeight();

	int getHeaderVisibleHeight();

	int getContentAreaMaxVisibleHeight();

	int getCurrentInnerScrollerIndex();

	void refreshLayout();

	void scrollHeaderTo(int y, int duration);
}
