/*
 * Binds MediaActivity's views after letting the base binder bind the views it owns. Each view is
 * looked up as required by id and, where the field is typed, cast to that type. The description
 * string names the field in the error raised when the view is absent or of the wrong type.
 * createUnbinder supplies the unbinder object that the base bind returns, which is why that result
 * can be cast to InnerUnbinder.
 */
package com.lornenix.android.ui.media;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lornenix.android.R;
import com.lornenix.android.ui.base.activity.AbsActionBarActivity$$ViewBinder;

/**
 * Binds the publisher header, the header pager and the status view on top of the base binder's
 * views.
 */
public class MediaActivity$$ViewBinder<T extends MediaActivity> extends AbsActionBarActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The base binding runs first. It builds the unbinder through createUnbinder below, so
        // this cast holds.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.media_header, "field 'mHeader'");
        // mHeader is a plain View, so it needs no cast.
        target.mHeader = view;
        view = finder.findRequiredView(source, R.id.media_avatar, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.media_avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.media_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.media_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.media_digest, "field 'mDigest'");
        target.mDigest = finder.castView(view, R.id.media_digest, "field 'mDigest'");
        view = finder.findRequiredView(source, R.id.media_follow_num, "field 'mFollowNum'");
        target.mFollowNum = finder.castView(view, R.id.media_follow_num, "field 'mFollowNum'");
        view = finder.findRequiredView(source, R.id.media_video_num, "field 'mVideoNum'");
        target.mVideoNum = finder.castView(view, R.id.media_video_num, "field 'mVideoNum'");
        view = finder.findRequiredView(source, R.id.media_follow, "field 'mFollow'");
        target.mFollow = finder.castView(view, R.id.media_follow, "field 'mFollow'");
        view = finder.findRequiredView(source, R.id.media_view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.media_view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.media_status_view, "field 'mStatusView'");
        target.mStatusView = finder.castView(view, R.id.media_status_view, "field 'mStatusView'");
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        // Called by the base bind; returning this type is what makes the cast in bind valid.
        return new InnerUnbinder<>(target);
    }

    /**
     * Adds nothing to the base unbinder beyond narrowing its type parameter to MediaActivity.
     */
    protected static class InnerUnbinder<T extends MediaActivity> extends AbsActionBarActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }
    }
}
