/*
 * Decides, on each touch move, whether a horizontal drag stays with this pager or is released to
 * the parent views given to setRequestDisallowViews. onTouchEvent sets dragState, after which
 * onInterceptTouchEvent claims further moves. Parents are barred from intercepting during a drag,
 * and are freed when the drag pushes past the first or last page or ends.
 */
package com.android.ui.viewpager.header;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class ScrollableHeaderViewPager extends ViewPager {
	
	// The pager itself is handling a horizontal drag (not held at its first or
	// last page), so further move events are intercepted
	private static final int DS_DRAGING_NO_SCROLL = 1;
	
	private boolean leftEnable;
	
	private boolean rightEnable;
	
	private float lastTouchX;
	
	private ViewGroup[] requestDisallowViews;
	
	/**
	 * 0 when idle or released to the parents, and DS_DRAGING_NO_SCROLL while the pager owns the
	 * drag; it is reset on up, cancel and edge moves.
	 */
	private int dragState = 0;
	
	private boolean scrollable;
	
	public ScrollableHeaderViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollable = true;
		enableBothSides();
	}
	
	public ScrollableHeaderViewPager(Context context) {
		super(context);
		scrollable = true;
		enableBothSides();
	}
	
	private void enableBothSides() {
		leftEnable = true;
		rightEnable = true;
	}
	
	private void requestDisallowIntercept(boolean disallowIntercept) {
		if (requestDisallowViews != null) {
			for (ViewGroup view : requestDisallowViews) {
				view.requestDisallowInterceptTouchEvent(disallowIntercept);
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollable) {
			return false;
		}
		final int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			// Once onTouchEvent has marked a drag, every move is taken without asking the
			// superclass.
			if (dragState != 0) {
				return true;
			}
		} else {
			switch (action) {
				// 点下时触发
				case MotionEvent.ACTION_DOWN: {
					lastTouchX = MotionEventCompat.getX(ev, MotionEventCompat.getActionIndex(ev));
					requestDisallowIntercept(true);
					break;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollable) {
			return super.onTouchEvent(ev);
		}
		// The superclass always handles the event first, so paging still works; the checks below
		// only change the return value and the parents' intercept state.
		super.onTouchEvent(ev);
		final int action = ev.getAction();
		final float x = ev.getX();
		switch (action) {
		// 点下时触发
			case MotionEvent.ACTION_DOWN: {
				lastTouchX = x;
				requestDisallowIntercept(true);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Positive when the finger moves left: last 100, now 130 gives -30, a rightward
				// swipe.
				int deltaX = (int) (lastTouchX - x);
				lastTouchX = x;
				// On the first page with nothing to reveal on the left, a rightward swipe is
				// handed back to the parents.
				if (leftEnable && getCurrentItem() == 0
						&& getScrollX() <= 0 && deltaX < 0) {
					requestDisallowIntercept(false);
					dragState = 0;
					return false;
				}
				// Mirror case on the last page: once scrolled to that page's offset, a leftward
				// swipe is released to the parents.
				if (rightEnable
						&& getAdapter() != null
						&& (getCurrentItem() >= getAdapter().getCount() - 1)
						&& getScrollX() >= getCurrentItem() * getWidth()
						&& deltaX > 0) {
					requestDisallowIntercept(false);
					dragState = 0;
					return false;
				}
				requestDisallowIntercept(true);
				dragState = DS_DRAGING_NO_SCROLL;
				break;
			}
			// 抬起时触发
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				requestDisallowIntercept(false);
				dragState = 0;
				break;
			}
		}
		return true;
	}
	
	public void setLeftEnable(boolean isLeftEnable) {
		leftEnable = isLeftEnable;
	}
	
	public void setRequestDisallowViews(ViewGroup... viewGroups) {
		requestDisallowViews = viewGroups;
	}
	
	public void setRightEnable(boolean isRightScrollEnable) {
		rightEnable = isRightScrollEnable;
	}
	
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
}
