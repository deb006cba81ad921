/*
 * Stateless helpers that read the given Context's display metrics on every call.
 */
package com.android.ui.viewpager.header;

import android.content.Context;

/**
 * Size helpers of the header view pager.
 */
public final class MagicHeaderUtils {

    private MagicHeaderUtils() {
    }

    /**
     * dp转px，四舍五入，如density为3时45.8dp为137px
     */
    public static int dp2px(Context context, float dp) {
        // The cast truncates, so adding 0.5 rounds to nearest only for non-negative dp; a negative
        // result is truncated toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 没有外层滚动容器时内容区的默认高度：屏幕高度
     */
    public static int getDefaultContentAreaHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
