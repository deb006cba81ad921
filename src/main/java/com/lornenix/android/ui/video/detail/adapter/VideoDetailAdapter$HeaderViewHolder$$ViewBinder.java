/*
 * Fills the view fields of a VideoDetailAdapter.HeaderViewHolder from an inflated header layout
 * and returns an Unbinder that clears them again. bind looks up each of the twelve views by
 * resource id through the Finder, casts it to the field's type and assigns it to the holder. The
 * InnerUnbinder created at the start holds the same holder and later nulls those same twelve
 * fields. Call bind before the holder's fields are read, and call unbind at most once.
 */
package com.lornenix.android.ui.video.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;

public class VideoDetailAdapter$HeaderViewHolder$$ViewBinder<T extends VideoDetailAdapter.HeaderViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup, but it reaches the caller only once every view
        // below has been found and cast.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // source, and castView fails the same way if the view is not of the field's type. Each
        // field below repeats this find-then-cast pair.
        view = finder.findRequiredView(source, R.id.share_box, "field 'mShareBox'");
        target.mShareBox = finder.castView(view, R.id.share_box, "field 'mShareBox'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.play_text, "field 'mPlayText'");
        target.mPlayText = finder.castView(view, R.id.play_text, "field 'mPlayText'");
        view = finder.findRequiredView(source, R.id.time_text, "field 'mTimeText'");
        target.mTimeText = finder.castView(view, R.id.time_text, "field 'mTimeText'");
        view = finder.findRequiredView(source, R.id.video_item_up_times, "field 'mUpImage'");
        target.mUpImage = finder.castView(view, R.id.video_item_up_times, "field 'mUpImage'");
        view = finder.findRequiredView(source, R.id.txt_video_item_up_times, "field 'mUpText'");
        target.mUpText = finder.castView(view, R.id.txt_video_item_up_times, "field 'mUpText'");
        view = finder.findRequiredView(source, R.id.video_up_box, "field 'mVideoUpBox'");
        target.mVideoUpBox = finder.castView(view, R.id.video_up_box, "field 'mVideoUpBox'");
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserDraw'");
        target.mUserDraw = finder.castView(view, R.id.user_avatar, "field 'mUserDraw'");
        view = finder.findRequiredView(source, R.id.user_name_text, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.user_name_text, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.topic_digest_text, "field 'mUserDigest'");
        target.mUserDigest = finder.castView(view, R.id.topic_digest_text, "field 'mUserDigest'");
        view = finder.findRequiredView(source, R.id.follow_text, "field 'mFollowText'");
        target.mFollowText = finder.castView(view, R.id.follow_text, "field 'mFollowText'");
        view = finder.findRequiredView(source, R.id.user_box, "field 'mUserBox'");
        target.mUserBox = finder.castView(view, R.id.user_box, "field 'mUserBox'");
        return unbinder;
    }

    /**
     * Hook that bind uses to build the unbinder it returns; a subclass can override it to supply
     * its own InnerUnbinder subtype.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Remembers which holder to clear; its target becomes null after the first unbind, and that
     * null marks the bindings as cleared.
     */
    protected static class InnerUnbinder<T extends VideoDetailAdapter.HeaderViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call fails here, because the last step of the first call sets target
            // to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mShareBox = null;
            target.mTitleText = null;
            target.mPlayText = null;
            target.mTimeText = null;
            target.mUpImage = null;
            target.mUpText = null;
            target.mVideoUpBox = null;
            target.mUserDraw = null;
            target.mUserName = null;
            target.mUserDigest = null;
            target.mFollowText = null;
            target.mUserBox = null;
            // Dropping the holder reference is what makes the check above reject any later unbind.
            this.target = null;
        }
    }
}
