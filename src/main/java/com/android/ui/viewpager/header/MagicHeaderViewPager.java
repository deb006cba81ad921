/*
 * Builds a FrameLayout with a ViewPager underneath and a vertical header column on top, whose
 * scroll offset is shared by every page's list. Pages register one InnerScroller per position
 * through bindInnerScroller and read the header sizes from this view, which moves the header with
 * scrollHeaderTo. Page-scroll-state callbacks stop or reset the lists when a swipe starts, and
 * onLayout calls refreshLayout when sizes change. The touch methods hand vertical drags that start
 * on header children to the current list by re-dispatching shifted copies of the events.
 * initTabsArea runs inside the constructor, before any subclass field initializers have run.
 */
package com.android.ui.viewpager.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.ui.library.R;
import com.android.ui.tablayout.CustomTabView;
import com.android.ui.viewpager.header.layout.TranslatableLinearLayout;

/**
 * A pager whose pages share one header. The header (the views given to addHeaderView, then the tabs
 * area) lies over the top of the pages; each page's list starts with an empty space as tall as the
 * header. Scrolling the current page's list scrolls the header up with it until only the tabs show;
 * on a page change the other lists are lined up with the header, so it stays where it is.
 */
public abstract class MagicHeaderViewPager extends FrameLayout implements OuterScroller {

    /**
     * 页面（Fragment）实现：给出页面里的列表
     */
    public interface ScrollableContainer {
        View getListView();
    }

    /**
     * True while a vertical drag that began on the header is handed to the current page's list; the
     * header drops its own gesture meanwhile.
     */
    public boolean headerTouchBlocked;

    /**
     * Added first, so it is drawn beneath the header and receives the touches the header leaves.
     */
    private ScrollableHeaderViewPager pager;
    /**
     * Holds the header views, then the tabs area; its scrollY is the shared header offset, kept
     * from 0 to getMaxHeaderScroll.
     */
    private TranslatableLinearLayout header;
    private View tabsArea;
    private CustomTabView tabView;
    /**
     * Insert index for addHeaderView, so header views stay in call order above the tabs added
     * earlier by initTabsArea; e.g. after two calls they sit at 0 and 1, and the tabs at 2.
     */
    private int headerViewCount;
    /**
     * Keyed by page position; nothing here removes entries, and binding a position again replaces
     * its scroller.
     */
    private final SparseArray<InnerScroller> innerScrollers = new SparseArray<>();
    /**
     * The running header animation, if any; every scrollHeaderTo cancels it first, so two
     * animations never drive the header at once.
     */
    private ValueAnimator headerAnimator;
    /**
     * The previous pager state, kept so the page-change work runs only on the move from idle.
     */
    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * The page that was current when the pager last went idle; it is 0 until the first idle.
     */
    private int restingItem;
    /**
     * -1 never equals a laid-out height, so the first layout always triggers refreshLayout.
     */
    private int lastHeaderHeight = -1;
    private int lastHeight = -1;
    private int touchSlop;
    /**
     * DOWN position in this view's coordinates, the origin for the slop and direction tests.
     */
    private float downX;
    private float downY;
    /**
     * Set on DOWN when the touch is above the header's visual bottom, then cleared by the header's
     * listener if no header child took the DOWN.
     */
    private boolean touchOnHeader;

    public MagicHeaderViewPager(Context context) {
        super(context);
        init(context);
    }

    public MagicHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MagicHeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pager = new ScrollableHeaderViewPager(context);
        // FragmentStatePagerAdapter puts its fragments into the container by id.
        pager.setId(R.id.library_header_pager);
        // This view listens to its own pager; onPageScrollStateChanged keeps the lists in line
        // with the header.
        pager.addOnPageChangeListener(this);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header = new TranslatableLinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        // Only reached when no child of the header took the DOWN: the list below has the gesture.
        header.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchOnHeader = false;
            }
            // Leaving the event unconsumed lets the DOWN fall through to the pager underneath.
            return false;
        });
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initTabsArea(header);
    }

    /**
     * 初始化tab区域：子类把tab加进头部container
     */
    protected abstract void initTabsArea(LinearLayout container);

    /**
     * 设置tab区域，头部向上滚动时它留在顶部
     */
    protected void setTabsArea(View tabsArea) {
        this.tabsArea = tabsArea;
    }

    /**
     * 设置tab栏，它随页面切换并可点选页面
     */
    public void setCustomTabView(CustomTabView tabView) {
        this.tabView = tabView;
        // Bound to the pager at once; setPagerAdapter binds again so the tab view also picks up an
        // adapter set later.
        tabView.setViewPager(pager);
    }

    /**
     * 添加头部View，放在tab区域上方
     */
    public void addHeaderView(View view) {
        header.addView(view, headerViewCount++);
    }

    /**
     * 设置页面Adapter；OuterPagerAdapter会拿到本容器，以便页面绑定各自的列表
     */
    public void setPagerAdapter(PagerAdapter adapter) {
        // Binding comes before setAdapter, so the adapter already holds this container when the
        // pager starts asking it for pages.
        if (adapter instanceof OuterPagerAdapter) {
            ((OuterPagerAdapter) adapter).bindScroller(this);
        }
        pager.setAdapter(adapter);
        if (tabView != null) {
            tabView.setViewPager(pager);
        }
    }

    /**
     * The header is measured at its own height, even when taller than this view, because the
     * lists copy that height.
     */
    public boolean shouldMeasureHeaderUnspecified() {
        return true;
    }

    @Override
    public void bindInnerScroller(int position, InnerScroller innerScroller) {
        innerScrollers.put(position, innerScroller);
    }

    @Override
    public int getHeaderHeight() {
        // Measured height, so it is 0 until the first measure pass.
        return header.getMeasuredHeight();
    }

    @Override
    public int getHeaderVisibleHeight() {
        // scrollY is how far the header is pushed up; e.g. 600 measured and 200 scrolled leaves
        // 400 visible.
        return header.getMeasuredHeight() - header.getScrollY();
    }

    /**
     * The height left under the tabs once the header is scrolled up: e.g. 1920 - 137 = 1783.
     */
    @Override
    public int getContentAreaMaxVisibleHeight() {
        // Until this view has a measured height, the screen height is used; a tabs area not yet
        // set counts as 0 high.
        int height = getMeasuredHeight() > 0 ? getMeasuredHeight()
                : MagicHeaderUtils.getDefaultContentAreaHeight(getContext());
        return height - getTabsHeight();
    }

    @Override
    public int getCurrentInnerScrollerIndex() {
        return pager.getCurrentItem();
    }

    /**
     * 头部或容器尺寸变化后调用：各列表按新尺寸重新排布并与头部对齐
     */
    @Override
    public void refreshLayout() {
        // Clamps the current offset against the new maximum first, e.g. scrollY 500 with a new
        // maximum of 300 becomes 300, before the lists are reset against it.
        scrollHeaderTo(header.getScrollY(), 0);
        for (int i = 0; i < innerScrollers.size(); i++) {
            innerScrollers.valueAt(i).reset();
        }
    }

    /**
     * Scrolls the header up by y, kept between 0 and the height above the tabs; a positive
     * duration animates it.
     */
    @Override
    public void scrollHeaderTo(int y, int duration) {
        // E.g. header 600 high with tabs 137 gives a maximum of 463, so y = -20 becomes 0 and y =
        // 700 becomes 463.
        int target = Math.max(0, Math.min(y, getMaxHeaderScroll()));
        // Cancelled before either branch, so a stale animation can't overwrite an immediate jump.
        if (headerAnimator != null) {
            headerAnimator.cancel();
            headerAnimator = null;
        }
        if (duration <= 0) {
            header.scrollTo(0, target);
            return;
        }
        // Starts from the current scrollY, so a new animation takes over where an interrupted one
        // left the header.
        headerAnimator = ValueAnimator.ofInt(header.getScrollY(), target);
        headerAnimator.setDuration(duration);
        headerAnimator.addUpdateListener(animation -> header.scrollTo(0, (Integer) animation.getAnimatedValue()));
        headerAnimator.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * When a page change starts, the list the header follows stops flinging and the others line up
     * with the header. A tap on a tab has already changed the current item by then, so the list
     * followed is the one that was current when the pager last came to rest.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Recorded on every idle, so a swipe that settles back on the same page keeps the same
            // item.
            restingItem = pager.getCurrentItem();
        } else if (pageScrollState == ViewPager.SCROLL_STATE_IDLE) {
            for (int i = 0; i < innerScrollers.size(); i++) {
                if (innerScrollers.keyAt(i) == restingItem) {
                    innerScrollers.valueAt(i).stopScroll();
                } else {
                    innerScrollers.valueAt(i).reset();
                }
            }
        }
        pageScrollState = state;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Compares the laid-out sizes, so a layout pass that changes neither height does nothing.
        if (header.getHeight() != lastHeaderHeight || getHeight() != lastHeight) {
            lastHeaderHeight = header.getHeight();
            lastHeight = getHeight();
            // The lists measure their header space from these sizes; they are laid out again after
            // this pass.
            post(this::refreshLayout);
        }
    }

    /**
     * A vertical drag that begins on a view of the header (a button, a tab) is taken from the
     * header and handed to the current page's list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared at the start of every gesture, so a handover never carries over into the
                // next one.
                headerTouchBlocked = false;
                downX = ev.getX();
                downY = ev.getY();
                touchOnHeader = ev.getY() < header.getVisualBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - downY);
                // The drag is taken over only past the slop, more vertical than horizontal, and
                // with a list bound for the current page. E.g. with slop 24, dx 5 and dy 30 takes
                // it, while dx 40 and dy 30 doesn't, so horizontal swipes still reach the pager
                // and tabs.
                if (touchOnHeader && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
                        && currentInnerScroller() != null) {
                    headerTouchBlocked = true;
                    // The list never saw this gesture's DOWN, so this MOVE reaches it as a DOWN
                    // and its own drag starts from the current point.
                    forwardToInner(ev, MotionEvent.ACTION_DOWN);
                    // Intercepting makes the framework send CANCEL to the header child and route
                    // the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!headerTouchBlocked) {
            // No handover: ordinary FrameLayout handling.
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        // Every event is forwarded with its own action, UP and CANCEL included, before onRelease
        // is called.
        forwardToInner(ev, action);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            headerTouchBlocked = false;
            InnerScroller inner = currentInnerScroller();
            if (inner != null) {
                inner.onRelease();
            }
        }
        return true;
    }

    private void forwardToInner(MotionEvent ev, int action) {
        InnerScroller inner = currentInnerScroller();
        if (inner == null) {
            return;
        }
        View target = inner.getReceiveView();
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        // A copy is changed and recycled, so the framework's own event is never altered.
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        // Shifts the copy from this view's coordinates into the target's: with this view at window
        // y 100 and the target at y 300, a touch at y 350 here becomes 150 there.
        event.offsetLocation(own[0] - other[0], own[1] - other[1]);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private InnerScroller currentInnerScroller() {
        // Null when the current page has not bound a scroller.
        return innerScrollers.get(pager.getCurrentItem());
    }

    private int getTabsHeight() {
        return tabsArea == null ? 0 : tabsArea.getMeasuredHeight();
    }

    private int getMaxHeaderScroll() {
        // The part of the header that can scroll away, e.g. 600 - 137 = 463; it is 0 when the tabs
        // are as tall as the header or taller.
        return Math.max(0, header.getMeasuredHeight() - getTabsHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled so that updates don't keep scrolling the header after detach.
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
    }
}
