/*
 * Wires the header holder's three views from the source: login_box as a ViewGroup, user_avatar as
 * a SimpleDraweeView and login_tips as a TextView. bind fills each field in turn and returns an
 * unbinder tied to the same target. That unbinder's unbind nulls all three fields and then forgets
 * the target, so a second unbind throws IllegalStateException.
 */
package com.lornenix.android.ui.me.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;

public class MeRecyclerAdapter$HeaderViewHolder$$ViewBinder<T extends MeRecyclerAdapter.HeaderViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is missing from source, and castView fails when the
        // view isn't of the field's type. The quoted string names the field in that error.
        View view = finder.findRequiredView(source, R.id.login_box, "field 'mContentView'");
        target.mContentView = (ViewGroup) finder.castView(view, R.id.login_box, "field 'mContentView'");
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserDrawee'");
        target.mUserDrawee = (SimpleDraweeView) finder.castView(view, R.id.user_avatar, "field 'mUserDrawee'");
        view = finder.findRequiredView(source, R.id.login_tips, "field 'mTipsText'");
        target.mTipsText = (TextView) finder.castView(view, R.id.login_tips, "field 'mTipsText'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MeRecyclerAdapter.HeaderViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Guards against a second unbind after target was cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mContentView = null;
            target.mUserDrawee = null;
            target.mTipsText = null;
            target = null;
        }
    }
}
