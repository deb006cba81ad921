/*
 * Contract for a scrolling page driven by an OuterScroller, reporting its offset and top state.
 */
package com.android.ui.viewpager.header;

import android.view.View;

public interface InnerScroller {
    void setOuterScroller(OuterScroller outerScroller, int position);

    View getReceiveView();

    int getInnerScrollY();

    void reset();

    void stopScroll();

    boolean isAtTop();

    void onRelease();
}
