/*
 * setViewPager registers this strip as the pager's page listener and builds one TextView per
 * adapter page, each weighted equally. onPageSelected marks the selected tab, and onPageScrolled
 * feeds position plus offset into tabOffset, which onDraw turns into the indicator's left edge.
 * Calling setViewPager again rebuilds the tabs, e.g. after the adapter changes. Until
 * setTabBackground provides a drawable, no indicator is drawn.
 */
package com.android.ui.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ui.library.R;

/**
 * Tab strip of a ViewPager: one tab of equal width per page title, the selected tab in its own
 * colour and underlined with the selected drawable, which follows the pages as they are dragged. A
 * tap on a tab selects its page.
 */
public class CustomTabView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Set by setViewPager; the tab click listeners read it when a tab is tapped.
     */
    private ViewPager viewPager;
    private Drawable selectedDrawable;
    /**
     * Position of the indicator in tab units; fractional while a page is being dragged.
     */
    private float tabOffset;

    public CustomTabView(Context context) {
        super(context);
        init();
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // ViewGroups skip onDraw by default; this keeps the indicator drawing even without a
        // background.
        setWillNotDraw(false);
    }

    /**
     * 设置选中标记的位置，以tab为单位，如0.5在第一、二个tab之间
     */
    public void setTabOffset(float tabOffset) {
        this.tabOffset = tabOffset;
        invalidate();
    }

    /**
     * 设置tab栏背景颜色和选中tab的背景图
     */
    public void setTabBackground(int backgroundColorRes, int selectedDrawableRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        selectedDrawable = ContextCompat.getDrawable(getContext(), selectedDrawableRes);
        invalidate();
    }

    /**
     * 绑定ViewPager，按它的页标题生成tab
     */
    public void setViewPager(ViewPager pager) {
        // Only rebinds when the pager changes, so calling again with the same pager does not
        // register the listener twice.
        if (viewPager != pager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(this);
            }
            viewPager = pager;
            pager.addOnPageChangeListener(this);
        }
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // No adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        // Selected tabs take the selected colour and the empty state set matches all others; the
        // order matters because the first matching set wins.
        ColorStateList textColor = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(getContext(), R.color.library_tab_text_selected),
                        ContextCompat.getColor(getContext(), R.color.library_tab_text)});
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(textColor);
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Width 0 with weight 1 gives every tab an equal share, e.g. 3 tabs in 900px get 300px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Syncs the selection and the indicator with the current page, since binding fires no page
        // event.
        onPageSelected(pager.getCurrentItem());
        setTabOffset(pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // E.g. page 1 dragged 40% towards page 2 gives 1.4, so the indicator sits between those
        // tabs.
        setTabOffset(position + positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The selected drawable underlines one tab at tabOffset, at its own height or 3dp.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedDrawable == null || getChildCount() == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) getChildCount();
        // E.g. 3 tabs in 900px at offset 1.4 give a left edge of 420.
        int left = (int) (tabOffset * tabWidth);
        int drawableHeight = selectedDrawable.getIntrinsicHeight();
        if (drawableHeight <= 0) {
            // 3dp rounded to whole pixels, e.g. at density 2.625, 7.875 + 0.5 truncates to 8.
            drawableHeight = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        }
        // Aligned to the strip's bottom edge.
        int top = getHeight() - drawableHeight;
        selectedDrawable.setBounds(left, top, (int) (left + tabWidth), getHeight());
        selectedDrawable.draw(canvas);
    }
}
