/*
 * Fills the ten view fields of a VideoListAdapter.ContentViewHolder from its row layout and clears
 * them again. bind looks up each id as a required view, casts it to the field's type and stores it
 * on the target. It then returns an InnerUnbinder holding the same target. Calling unbind nulls
 * all ten fields and drops the target, so a second call throws.
 */
package com.lornenix.android.ui.video.content.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lornenix.android.R;

public final class VideoListAdapter$ContentViewHolder$$ViewBinder<T extends VideoListAdapter.ContentViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
        View view;
        // Each lookup is required, so a missing id fails here with the quoted field description in
        // the message instead of leaving the field null. castView converts the view to whatever
        // type the target field declares.
        view = finder.findRequiredView(source, R.id.video_content_item, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.video_content_item, "field 'mContentView'");
        view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoView'");
        target.mVideoView = finder.castView(view, R.id.video_player, "field 'mVideoView'");
        view = finder.findRequiredView(source, R.id.video_item_media_user_name, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.video_item_media_user_name, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.txt_video_item_up_times, "field 'mUpText'");
        target.mUpText = finder.castView(view, R.id.txt_video_item_up_times, "field 'mUpText'");
        view = finder.findRequiredView(source, R.id.video_item_up_times, "field 'mUpImg'");
        target.mUpImg = finder.castView(view, R.id.video_item_up_times, "field 'mUpImg'");
        view = finder.findRequiredView(source, R.id.video_up_box, "field 'mVideoUpBox'");
        target.mVideoUpBox = finder.castView(view, R.id.video_up_box, "field 'mVideoUpBox'");
        view = finder.findRequiredView(source, R.id.video_item_more, "field 'mMoreImg'");
        target.mMoreImg = finder.castView(view, R.id.video_item_more, "field 'mMoreImg'");
        view = finder.findRequiredView(source, R.id.user_box, "field 'mUserBox'");
        target.mUserBox = finder.castView(view, R.id.user_box, "field 'mUserBox'");
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
        target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");
        view = finder.findRequiredView(source, R.id.video_item_bottom_box, "field 'mBottomBox'");
        target.mBottomBox = finder.castView(view, R.id.video_item_bottom_box, "field 'mBottomBox'");
        return unbinder;
    }

    protected static final class InnerUnbinder<T extends VideoListAdapter.ContentViewHolder>
            implements Unbinder {
        /**
         * unbind sets this to null, and that null is what marks the bindings as already cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Stops a second unbind, which would otherwise run the field writes below on a null
            // target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mContentView = null;
            target.mVideoView = null;
            target.mUserName = null;
            target.mUpText = null;
            target.mUpImg = null;
            target.mVideoUpBox = null;
            target.mMoreImg = null;
            target.mUserBox = null;
            target.mUserAvatar = null;
            target.mBottomBox = null;
            // Dropped only after every field is cleared, so any later unbind call hits the guard
            // above.
            this.target = null;
        }
    }
}
