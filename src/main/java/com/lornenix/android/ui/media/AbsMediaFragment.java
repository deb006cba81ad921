/*
 * Base for media list fragments that sit inside a header view pager. It keeps the outer scroller
 * and header offset it is given and passes them to the inner scroller once one exists. Subclasses
 * also read both fields when they build their list, and must supply loadVideo.
 */
package com.lornenix.android.ui.media;

import com.android.ui.viewpager.header.InnerScrollerContainer;
import com.android.ui.viewpager.header.MagicHeaderViewPager;
import com.android.ui.viewpager.header.OuterScroller;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.ui.base.fragment.AbsMvpFragment;
import com.lornenix.android.ui.base.presenter.MvpPresenter;

import org.json.JSONObject;

public abstract class AbsMediaFragment<P extends MvpPresenter> extends AbsMvpFragment<P> implements InnerScrollerContainer, MagicHeaderViewPager.ScrollableContainer {

    protected OuterScroller outerScroller;
    protected int headerOffset;

    protected abstract void loadVideo(VideoModel video, JSONObject json);

    @Override
    public void setOuterScroller(OuterScroller outerScroller, int headerOffset) {
        // Does nothing unless the scroller or the offset has changed.
        if (outerScroller != this.outerScroller || headerOffset != this.headerOffset) {
            this.outerScroller = outerScroller;
            this.headerOffset = headerOffset;
            // The inner scroller can be null before the views exist; the subclasses shown apply
            // the stored values themselves in initViews.
            if (getInnerScroller() != null) {
                getInnerScroller().setOuterScroller(this.outerScroller, this.headerOffset);
            }
        }
    }
}
