/*
 * The header space and the special footer are added in init through super, so they bypass this
 * class's footer override, and footers added by callers are inserted above the special footer. A
 * wrapping scroll listener calls moveHeader on every scroll before passing the event on. A data
 * observer on the adapter shows either the custom empty view or the filler and remeasures the
 * footer. setOuterScroller binds the list to its page index and calls reset, which remeasures both
 * special views from the outer scroller's sizes and scrolls the list to match the header.
 */
package com.android.ui.viewpager.header;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.ui.viewpager.header.specialview.InnerSpecialViewHelper;

/**
 * The list of one page of a MagicHeaderViewPager. It starts with an empty space as tall as the
 * shared header and ends with a special footer: the custom empty view while the list has no data,
 * otherwise a filler that makes the content tall enough for the header to scroll up to its tabs.
 * While its page is the current one, every scroll moves the header with it.
 */
public class InnerListView extends ListView implements InnerScroller {

    /**
     * Null until setOuterScroller; while null, the header space and the filler have height 0 and
     * the header is never moved.
     */
    private OuterScroller outerScroller;
    /**
     * Page index of this list; the header only follows it while this matches the outer scroller's
     * current index.
     */
    private int position;
    private InnerSpecialViewHelper specialViewHelper;
    private HeaderSpace headerSpace;
    private SpecialFooter specialFooter;
    /**
     * The caller's adapter, kept for its data observer and its emptiness; getAdapter() returns the
     * list's wrapper, which also counts the header and footers.
     */
    private ListAdapter dataAdapter;
    /**
     * The caller's listener; the one set in init forwards to it.
     */
    private OnScrollListener scrollListener;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public InnerListView(Context context) {
        super(context);
        init(context);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        specialViewHelper = new InnerSpecialViewHelper(context);
        headerSpace = new HeaderSpace(context);
        specialFooter = new SpecialFooter(context);
        specialFooter.addView(specialViewHelper.obtainContentView());
        // The super versions bypass the override below; the header goes in first so it stays at
        // position 0.
        super.addHeaderView(headerSpace, null, false);
        super.addFooterView(specialFooter, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs before the caller's listener, so that listener sees the header already
                // moved.
                moveHeader();
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Replaces only the forwarded listener; the internal one stays in place.
        scrollListener = listener;
    }

    /**
     * Footers added by callers go above the special footer, which stays last.
     */
    @Override
    public void addFooterView(View view, Object data, boolean isSelectable) {
        // Removing and re-adding keeps the special footer last, e.g. adding A and then B gives A,
        // B, special footer.
        super.removeFooterView(specialFooter);
        super.addFooterView(view, data, isSelectable);
        super.addFooterView(specialFooter, null, false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes stop updating this list.
        if (dataAdapter != null) {
            dataAdapter.unregisterDataSetObserver(dataObserver);
        }
        dataAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        // Also runs for a null adapter, which counts as empty.
        onDataChanged();
    }

    /**
     * 设置列表无数据时显示的View
     */
    public void setCustomEmptyView(View view) {
        View old = specialViewHelper.getCustomView();
        if (old != null) {
            // Only the old custom view is removed; the helper's content view stays.
            specialFooter.removeView(old);
        }
        specialViewHelper.setCustomView(view);
        if (view != null) {
            // Detached from any earlier parent, since addView rejects a view that already has one.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            specialFooter.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        onDataChanged();
    }

    /**
     * 设置无数据View的高度：MATCH_PARENT为内容区高度，WRAP_CONTENT为它自身高度，或固定值；另加extraHeight
     */
    public void setContentParams(int heightMode, int extraHeight) {
        specialViewHelper.setHeight(heightMode, extraHeight);
        // Clears the cached footer height so the new height applies on the next layout.
        specialFooter.remeasure();
    }

    @Override
    public void setOuterScroller(OuterScroller outerScroller, int position) {
        this.outerScroller = outerScroller;
        this.position = position;
        specialViewHelper.setOuterScroller(outerScroller);
        if (outerScroller != null) {
            // The outer scroller learns this list for the page before reset lines it up.
            outerScroller.bindInnerScroller(position, this);
        }
        reset();
    }

    /**
     * Drags that begin on the header's views are handed to the list itself.
     */
    @Override
    public View getReceiveView() {
        return this;
    }

    /**
     * How far the list is scrolled into its header space; once the space is out of sight, more
     * than any header could scroll.
     */
    @Override
    public int getInnerScrollY() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (getFirstVisiblePosition() > 0) {
            return Integer.MAX_VALUE;
        }
        // The first visible row is the header space, so how far its top sits above the list
        // padding is the scroll, e.g. top -120 with padding 0 gives 120.
        return getListPaddingTop() - getChildAt(0).getTop();
    }

    /**
     * Takes the outer scroller's sizes again and lines the list up with the header: scrolled as
     * far as the header is, or at least so far when the header shows only its tabs.
     */
    @Override
    public void reset() {
        headerSpace.remeasure();
        specialFooter.remeasure();
        if (outerScroller == null) {
            return;
        }
        // How far the header is scrolled up now: its full height minus the part shown, e.g. 600 -
        // 150 = 450.
        int headerScroll = outerScroller.getHeaderHeight() - outerScroller.getHeaderVisibleHeight();
        // The furthest this list can scroll when its content just fills the content area below the
        // header.
        int maxScroll = outerScroller.getHeaderHeight() + outerScroller.getContentAreaMaxVisibleHeight() - getHeight();
        int scrollY = getInnerScrollY();
        // Moves only if the scroll differs. When the header is scrolled beyond maxScroll, a list
        // already at or past maxScroll is left alone: with headerScroll 450 and maxScroll 400,
        // scrollY 420 stays, while scrollY 100 is moved.
        if (scrollY != headerScroll && (headerScroll < maxScroll || scrollY < maxScroll)) {
            // Puts the header space, row 0, headerScroll pixels above the top, e.g. 450px.
            setSelectionFromTop(0, -headerScroll);
        }
    }

    @Override
    public void stopScroll() {
        // A zero-distance smooth scroll takes the place of any running fling, so the list stops.
        smoothScrollBy(0, 0);
    }

    @Override
    public boolean isAtTop() {
        // True only while the header space's top is at the list's top; a list with no children
        // also counts.
        return getInnerScrollY() == 0;
    }

    @Override
    public void onRelease() {
        moveHeader();
    }

    private void moveHeader() {
        // Only the current page's list moves the header, and only once it has rows to measure.
        if (outerScroller != null && getChildCount() > 0
                && outerScroller.getCurrentInnerScrollerIndex() == position) {
            outerScroller.scrollHeaderTo(getInnerScrollY(), 0);
        }
    }

    private void onDataChanged() {
        // Emptiness comes from the caller's adapter, not the wrapper, which would also count the
        // header and footers.
        boolean empty = dataAdapter == null || dataAdapter.isEmpty();
        View customView = specialViewHelper.getCustomView();
        if (customView != null) {
            customView.setVisibility(empty ? VISIBLE : GONE);
        }
        // The content view is hidden only while the custom view is showing.
        specialViewHelper.obtainContentView().setVisibility(empty && customView != null ? GONE : VISIBLE);
        // A change in data can change the footer's height.
        specialFooter.remeasure();
    }

    /**
     * Height of the filler: what the rows and the other footers leave of the content area, e.g. a
     * content area of 1783 with two rows of 300 gives 1183; 0 once they fill it.
     */
    private int measureFillerHeight(int widthMeasureSpec) {
        if (outerScroller == null) {
            return 0;
        }
        // Starts from the full content area and subtracts each row until nothing is left.
        int left = outerScroller.getContentAreaMaxVisibleHeight();
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count && left > 0; i++) {
            // Rows are built fresh, with no recycled view, only to be measured; the wrapper
            // returns the header space and the special footer as themselves, and those are
            // skipped.
            View child = adapter.getView(i, null, this);
            if (child == headerSpace || child == specialFooter) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed height in the row's layout params is used as is; otherwise the row takes its
            // natural height.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthMeasureSpec, heightSpec);
            // Each row also takes up one divider.
            left -= child.getMeasuredHeight() + getDividerHeight();
        }
        return Math.max(0, left);
    }

    /**
     * Empty space as tall as the outer scroller's header.
     */
    private class HeaderSpace extends View {

        HeaderSpace(Context context) {
            super(context);
        }

        void remeasure() {
            // forceLayout marks this view itself, so its onMeasure runs again and not only its
            // parents'.
            forceLayout();
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width as given; height is the outer scroller's header height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    outerScroller == null ? 0 : outerScroller.getHeaderHeight());
        }
    }

    /**
     * Holds the custom empty view and the filler; its height is worked out once per change of the
     * data or the sizes.
     */
    private class SpecialFooter extends FrameLayout {

        /**
         * Cleared by remeasure; while it is set, the stored height is reused.
         */
        private boolean measured;
        private int height;

        SpecialFooter(Context context) {
            super(context);
        }

        void remeasure() {
            measured = false;
            forceLayout();
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            View customView = specialViewHelper.getCustomView();
            boolean showCustom = customView != null && customView.getVisibility() == VISIBLE;
            // Recomputes on the first measure, after remeasure, or when the width changes, since
            // row heights depend on width.
            if (!measured || width != getMeasuredWidth()) {
                if (showCustom) {
                    // WRAP_CONTENT takes the view's own measured height.
                    customView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = specialViewHelper.measureHeight();
                } else {
                    // Filler height comes from the rows.
                    height = measureFillerHeight(childWidthSpec);
                }
                measured = true;
            }
            // Every visible child gets the same exact height, so the empty view or the filler
            // fills the footer.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.measure(childWidthSpec, childHeightSpec);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
