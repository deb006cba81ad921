/*
 * Fills TopicFragment's refresh layout, list and status stub from the view source, and returns an
 * unbinder that clears those same three fields. Binding follows a fixed order: find the view, cast
 * it, assign it. A failure partway leaves the earlier fields set. The unbinder keeps the target
 * only until unbind, so it works for a single unbind.
 */
package com.lornenix.android.ui.topic.content;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

/**
 * Binds the three required views. findRequiredView fails if a view is missing from the layout, and
 * castView fails if its type differs.
 */
public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any view is bound and returned once all three are set.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rcv_content, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rcv_content, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.status_stub, "field 'mStatusStub'");
        target.mStatusStub = (ViewStub) finder.castView(view, R.id.status_stub, "field 'mStatusStub'");
        return unbinder;
    }

    /**
     * A protected factory, so a subclass binder can return its own InnerUnbinder subtype. bind
     * always gets its unbinder from here.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the fragment only to null its view fields. After unbind, the unbinder no longer holds
     * the fragment.
     */
    protected static class InnerUnbinder<T extends TopicFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target null and throws, so each binding can be cleared only
            // once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mRefreshLayout = null;
            target.mRecyclerView = null;
            target.mStatusStub = null;
            // target is cleared last, after the fields, so a repeated call is caught by the null
            // check above.
            this.target = null;
        }
    }
}
