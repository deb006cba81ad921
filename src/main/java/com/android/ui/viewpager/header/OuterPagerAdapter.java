package com.android.ui.viewpager.header;

/**
 * Adapter counterpart of OuterScroller; its pages reach the outer scroller through it.
 */
public interface OuterPagerAdapter {
	/**
	 * Hands the outer scroller to the adapter, so that its pages can bind
	 * their inner scrollers to it.
	 */
	void bindScroller(OuterScroller outerScroller);
}
