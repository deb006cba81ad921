/*
 * Looks up six child views of a KDStatusView by resource id and stores them in its package-visible
 * fields, then returns an unbinder that later clears those same fields. bind resolves each id
 * through the Finder against the given source and casts the view to the field's declared type. The
 * unbinder holds the target until unbind runs; after that it can no longer be used.
 */
package com.lornenix.android.ui.base.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public class KDStatusView$$ViewBinder<T extends com.lornenix.android.ui.base.widget.KDStatusView> implements ViewBinder<T> {
    
            
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup and captures the target, so unbind can null
        // the same six fields later.
        InnerUnbinder<T>
                unbinder =
                createUnbinder(target);
        
        // The field description is passed so a missing id can be reported by field name; castView
        // converts the view to the declared field type.
        target.mErrorView= finder.castView(finder.findRequiredView(source, R.id.status_error_view, "field 'mErrorView'"), R.id.status_error_view, "field 'mErrorView'");
        target.mErrorTips= finder.castView(finder.findRequiredView(source, R.id.txt_error_tips, "field 'mErrorTips'"), R.id.txt_error_tips, "field 'mErrorTips'");
        target.mEmptyView= finder.castView(finder.findRequiredView(source, R.id.status_empty_view, "field 'mEmptyView'"), R.id.status_empty_view, "field 'mEmptyView'");
        target.mEmptyTips= finder.castView(finder.findRequiredView(source, R.id.txt_empty_tips, "field 'mEmptyTips'"), R.id.txt_empty_tips, "field 'mEmptyTips'");
        target.mLoadingView= finder.castView(finder.findRequiredView(source, R.id.status_loading_view, "field 'mLoadingView'"), R.id.status_loading_view, "field 'mLoadingView'");
        target.mLoadingAnimator= finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingAnimator'"), R.id.loading_view, "field 'mLoadingAnimator'");
        
        
        return unbinder;
    }

    /**
     * Protected so a subclass of this binder can return its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
                return new InnerUnbinder<T>(target);
            }

    protected static class InnerUnbinder<T extends com.lornenix.android.ui.base.widget.KDStatusView> implements Unbinder {
        private T target;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind works once: the reference is cleared at the end, so a second call reaches
            // this throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mErrorView = null;
            target.mErrorTips = null;
            target.mEmptyView = null;
            target.mEmptyTips = null;
            target.mLoadingView = null;
            target.mLoadingAnimator = null;
            // Dropping the reference marks this unbinder as used and releases the target.
            this.target = null;
        }
    }
}
