/*
 * Supplies the view for a special content area and works out its height. getOrCreateView hands
 * back the custom view, or else a cached plain View. A separate, lazily created contentView
 * carries the background color and a tag. measureHeight turns heightMode and extraHeight into
 * pixels and caps the result at the OuterScroller's visible height whenever a scroller is set.
 */
package com.android.ui.viewpager.header.specialview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.ui.library.R;
import com.android.ui.viewpager.header.MagicHeaderUtils;
import com.android.ui.viewpager.header.OuterScroller;

public class InnerSpecialViewHelper {

    private View customView;
    public View contentView;
    OuterScroller outerScroller;
    private int heightOffset;
    /**
     * By default the height is the full content area.
     */
    private int heightMode = ViewGroup.LayoutParams.MATCH_PARENT;
    private int extraHeight;
    /**
     * Zero means no color has been set, so createContentView skips applying it.
     */
    int backgroundColor = 0;
    Context context;
    View fallbackView;

    public InnerSpecialViewHelper(Context context) {
        this.context = context;
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * Sets background color to view
     */
    public void setBackgroundColor(int backgroundColor) {
        // Creates the content view first if needed. The color is also stored so a later
        // createContentView applies it again.
        obtainContentView();
        this.backgroundColor = backgroundColor;
        contentView.setBackgroundColor(backgroundColor);
    }

    /**
     * Sets preferred height to view.
     * @param heightMode View.getLayoutParams().height
     * @param extraHeight Extra padding
     */
    public void setHeight(int heightMode, int extraHeight) {
        this.heightMode = heightMode;
        this.extraHeight = extraHeight;
    }

    /**
     * Sets the special content view
     */
    public void setCustomView(View view) {
        customView = view;
        // The fallback is overwritten as well, so passing null clears both, and the next
        // getOrCreateView builds a fresh plain View.
        fallbackView = customView;
    }

    public void setOuterScroller(OuterScroller outerScroller) {
        this.outerScroller = outerScroller;
    }

    public View getOrCreateView() {
        // Tries the custom view, then the cached fallback, and otherwise creates a fallback,
        // caches it and returns it.
        if (customView != null) return customView;
        else if (fallbackView != null) return fallbackView;
        else fallbackView = new View(context);
        return fallbackView;
    }

    /**
     * Sets the height offset.
     *
     * @param offset offset
     */
    public void setHeightOffset(int offset) {
        heightOffset = offset;
    }

    public int measureHeight() {
        int height;
        // MATCH_PARENT and WRAP_CONTENT are negative constants; any other value is taken as a
        // height in pixels.
        switch (heightMode) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                height = outerScroller != null ? outerScroller.getContentAreaMaxVisibleHeight() : MagicHeaderUtils.getDefaultContentAreaHeight(context);
                break;
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                // A view that has not been measured yet reports 0 here.
                height = getOrCreateView().getMeasuredHeight();
                break;
            default:
                height = heightMode;
        }
        // Example: WRAP_CONTENT with a measured height of 400, extraHeight 50 and a visible
        // maximum of 420 gives min(450, 420) = 420. With no scroller the result is 450.
        return outerScroller == null ? height + extraHeight : Math.min(height + extraHeight, outerScroller.getContentAreaMaxVisibleHeight());
    }

    public View getContentView() {
        return contentView;
    }

    public View obtainContentView() {
        if (contentView == null) createContentView();
        return contentView;
    }

    public View createContentView() {
        // Each call replaces any existing content view; obtainContentView reuses the one already
        // there.
        contentView = new View(context);
        contentView.setTag(R.id.id_for_auto_completion_content, "");
        if (backgroundColor != 0) contentView.setBackgroundColor(backgroundColor);
        return contentView;
    }

    public int getHeightOffset() {
        return heightOffset;
    }

}
