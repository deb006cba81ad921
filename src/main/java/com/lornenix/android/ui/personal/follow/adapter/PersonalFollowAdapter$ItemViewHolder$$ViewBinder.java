/*
 * Binds ItemViewHolder's four views. For each of content_view, title_text, desc_text and
 * cover_simple, bind looks the view up as required in source and casts it into the matching field,
 * so the item layout must contain all four ids. The returned unbinder later nulls those same four
 * fields.
 */
package com.lornenix.android.ui.personal.follow.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;

public class PersonalFollowAdapter$ItemViewHolder$$ViewBinder<T extends PersonalFollowAdapter.ItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each field takes two finder calls with the same id and label: one on source, one on
        // the view it returns.
        view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.desc_text, "field 'mDescText'");
        target.mDescText = finder.castView(view, R.id.desc_text, "field 'mDescText'");
        view = finder.findRequiredView(source, R.id.cover_simple, "field 'mDraweeView'");
        target.mDraweeView = finder.castView(view, R.id.cover_simple, "field 'mDraweeView'");
        return unbinder;
    }

    /**
     * Overridable hook letting a subclass supply its own InnerUnbinder for the target.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PersonalFollowAdapter.ItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Throws on a repeat call, since the first unbind nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Clears every field that bind set, in the same order, so the holder keeps no views
            // after unbinding.
            target.mContentView = null;
            target.mTitleText = null;
            target.mDescText = null;
            target.mDraweeView = null;
            target = null;
        }
    }
}
