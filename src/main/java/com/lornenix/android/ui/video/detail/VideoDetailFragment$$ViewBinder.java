/*
 * Wires the three view fields of a VideoDetailFragment to views in its layout, and later clears
 * them. bind finds each required view by id in the source, casts it and assigns it to the target's
 * field, then returns an unbinder that holds the target. unbind nulls the same three fields and
 * drops the target, so the fields are set only between the two calls.
 */
package com.lornenix.android.ui.video.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class VideoDetailFragment$$ViewBinder<T extends VideoDetailFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made first, and createUnbinder is protected so a subclass can return its
        // own.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.video_player, "field \'mVideoPlayer\'");
        target.mVideoPlayer = finder.castView(view, R.id.video_player, "field \'mVideoPlayer\'");
        view = finder.findRequiredView(source, R.id.rcv_content, "field \'mRecyclerView\'");
        target.mRecyclerView = finder.castView(view, R.id.rcv_content, "field \'mRecyclerView\'");
        view = finder.findRequiredView(source, R.id.status_stub, "field \'mStatusStub\'");
        target.mStatusStub = finder.castView(view, R.id.status_stub, "field \'mStatusStub\'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends VideoDetailFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds the target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mVideoPlayer = null;
            target.mRecyclerView = null;
            target.mStatusStub = null;
            this.target = null;
        }
    }
}
