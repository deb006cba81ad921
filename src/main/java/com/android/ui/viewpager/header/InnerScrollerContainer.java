/*
 * Holder that forwards an OuterScroller and position, exposing its InnerScroller.
 */
package com.android.ui.viewpager.header;

public interface InnerScrollerContainer {
    public void setOuterScroller(OuterScroller outerScroller, int position);

    public InnerScroller getInnerScroller();
}
