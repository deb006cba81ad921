/*
 * ButterKnife binder that fills six view fields of a liked-video row holder and returns an
 * Unbinder that clears them. Each field is set by the same pair of calls: findRequiredView by id,
 * then castView to the field's type, with a description naming the field for error messages.
 * Fields are assigned in order, so a missing or mistyped view stops bind after the earlier fields
 * are already set. The Unbinder keeps the holder until unbind nulls all six fields and then its
 * own reference, so a second unbind throws.
 */
package com.lornenix.android.ui.personal.like.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;

public class PersonalLikeAdapter$ItemViewHolder$$ViewBinder<T extends PersonalLikeAdapter.ItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, but it is returned only if every lookup below
        // succeeds.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
        target.mTitleText = (TextView) finder.castView(view, R.id.title_text, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.source_text, "field 'mSourceText'");
        target.mSourceText = (TextView) finder.castView(view, R.id.source_text, "field 'mSourceText'");
        view = finder.findRequiredView(source, R.id.play_text, "field 'mPlayText'");
        target.mPlayText = (TextView) finder.castView(view, R.id.play_text, "field 'mPlayText'");
        // The cover view must be a SimpleDraweeView, because the adapter calls setImageURI on it.
        view = finder.findRequiredView(source, R.id.cover_simple, "field 'mDraweeView'");
        target.mDraweeView = (SimpleDraweeView) finder.castView(view, R.id.cover_simple, "field 'mDraweeView'");
        view = finder.findRequiredView(source, R.id.video_duration, "field 'mDuration'");
        target.mDuration = (TextView) finder.castView(view, R.id.video_duration, "field 'mDuration'");
        // mContentView is the view the adapter attaches the row's click listener to.
        view = finder.findRequiredView(source, R.id.detail_content_view, "field 'mContentView'");
        target.mContentView = (ViewGroup) finder.castView(view, R.id.detail_content_view, "field 'mContentView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PersonalLikeAdapter.ItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Guards against a repeated unbind once the target has been cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleText = null;
            target.mSourceText = null;
            target.mPlayText = null;
            target.mDraweeView = null;
            target.mDuration = null;
            target.mContentView = null;
            // Dropping the reference lets the holder be collected, and it also arms the guard
            // above.
            target = null;
        }
    }
}
