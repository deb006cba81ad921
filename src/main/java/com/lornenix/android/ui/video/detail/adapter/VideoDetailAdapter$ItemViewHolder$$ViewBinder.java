/*
 * Fills the six view fields of a VideoDetailAdapter.ItemViewHolder from an item layout: title,
 * source, play count, cover image, duration and the clickable content view. It returns an Unbinder
 * that nulls the same six fields and can be used once. The unbinder is created before the lookups
 * and is handed back only after all of them succeed.
 */
package com.lornenix.android.ui.video.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;

public class VideoDetailAdapter$ItemViewHolder$$ViewBinder<T extends VideoDetailAdapter.ItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Returned only after every required view below is found and cast. A missing or mistyped
        // view ends bind with an error that names the quoted field.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.source_text, "field 'mSourceText'");
        target.mSourceText = finder.castView(view, R.id.source_text, "field 'mSourceText'");
        view = finder.findRequiredView(source, R.id.play_text, "field 'mPlayText'");
        target.mPlayText = finder.castView(view, R.id.play_text, "field 'mPlayText'");
        view = finder.findRequiredView(source, R.id.cover_simple, "field 'mDraweeView'");
        target.mDraweeView = finder.castView(view, R.id.cover_simple, "field 'mDraweeView'");
        view = finder.findRequiredView(source, R.id.video_duration, "field 'mDuration'");
        target.mDuration = finder.castView(view, R.id.video_duration, "field 'mDuration'");
        view = finder.findRequiredView(source, R.id.detail_content_view, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.detail_content_view, "field 'mContentView'");
        return unbinder;
    }

    /**
     * Overridable factory for the unbinder that bind returns.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends VideoDetailAdapter.ItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, since target is set to null as the final step.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleText = null;
            target.mSourceText = null;
            target.mPlayText = null;
            target.mDraweeView = null;
            target.mDuration = null;
            target.mContentView = null;
            this.target = null;
        }
    }
}
