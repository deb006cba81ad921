/*
 * Shows a share panel with a four-column grid of share targets from SharePresenter over a tinted
 * background. The panel slides up on entry and slides down before the activity finishes. After the
 * listeners are bound, the panel is hidden by alpha, then measured and slid in 150 ms later.
 * Cancel, background taps, the back key and the copy-link channel all run the slide-out, which
 * finishes the activity when it ends, while other channels finish after a fixed 350 ms without
 * animating. One ValueAnimator field holds whichever slide is running, and isAnimating checks it
 * to block taps and overlapping slides.
 */
package com.lornenix.android.ui.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.ui.handler.UIHandler;
import com.lornenix.android.R;
import com.lornenix.android.data.model.ShareModel;
import com.lornenix.android.ui.base.activity.AbsMvpActivity;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.ui.base.widget.RecyclerSpaceItemDecoration;
import com.lornenix.android.ui.share.adapter.ShareAdapter;
import com.lornenix.android.ui.share.presenter.SharePresenter;
import com.lornenix.android.ui.share.view.ShareMvpView;
import com.lornenix.android.utils.animator.ViewAnimatorUtils;

/**
 * 分享页面
 */
public class ShareActivity extends AbsMvpActivity implements ShareMvpView {

    @BindView(R.id.rcv_share_content)
                        RecyclerView    mRecyclerView;

    @BindView(R.id.share_box)
                        ViewGroup       mShareBg;

    @BindView(R.id.share_content_view)
                        ViewGroup       mContentView;

    @BindView(R.id.txt_cancel)
                        TextView        mCancel;

    private             ShareAdapter    adapter;

    private             ValueAnimator   animator;

    /**
     * Panel height read when the entry slide starts, used as the offset for both slides; it is 0
     * if a hide runs before the entry.
     */
    private             float           contentHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(getContext(), R.color.black_50_alpha);
    }

    @Override
    protected void initData() {
        // The span count 4 is passed to both the layout manager and the item decoration, and the
        // two must match for the spacing to line up.
        GridLayoutManager mgr = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(mgr);
        int dividerVertical = getResources().getDimensionPixelOffset(R.dimen.share_divider_vertical);
        mRecyclerView.addItemDecoration(new RecyclerSpaceItemDecoration(dividerVertical, 4));
        adapter = new ShareAdapter(getContext(), ((SharePresenter) getPresenter()).getShareModels());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener<ShareModel>() {
            @Override
            public void onItemClick(View view, ShareModel data, int position, Object[] extras) {
                ShareActivity.this.onItemClick(view, data, position, extras);
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });

        mShareBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackgroundClick(v);
            }
        });

        // Kept invisible until showEnterAnimation measures the panel and starts the slide-in.
        mContentView.setAlpha(0.0F);
        scheduleShowAnimation();
    }

    @Override
    protected SharePresenter createPresenter(Context context) {
        return new SharePresenter(context);
    }

    @Override
    public void onShared() {
        ((SharePresenter) getPresenter()).releasePlayer();
    }

    @Override
    protected boolean shouldAnimateExit() {
        // Turns off the window transition and declines the base exit animation, so the slide-out
        // is the only visible exit.
        ViewAnimatorUtils.disableTransition(this);
        return false;
    }

    /**
     * 所有平台取消点击 && 背景取消点击
     */
    void onCancelClick(View v) {
        // Taps during either slide are ignored, so a double tap cannot start a second hide.
        if (!isAnimating()) {
            animateHide();
        }
    }

    void onBackgroundClick(View v) {
        // Routes background taps through the cancel button, so they share its animation guard.
        mCancel.performClick();
    }

    void onItemClick(View view, ShareModel data, int position, Object[] extras) {
        // Share clicks during the entry or exit slide are dropped.
        if (!isAnimating()) {
            ((SharePresenter) getPresenter()).onShareItemClick(data);
        }
    }

    private void scheduleShowAnimation() {
        // The post runs after bindListeners returns, and showEnterAnimation then reads the panel's
        // height.
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEnterAnimation();
            }
        }, 150);
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void animateHide() {
        if (isAnimating()) {
            return;
        }
        // Moves the panel from 0 down by its height over 250 ms, for example 0 to 600 px for a 600
        // px panel, and finishes the activity when the slide ends.
        animator = ViewAnimatorUtils.animateTranslationY(
                mContentView,
                250,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishActivity();
                    }
                },
                0.0F,
                contentHeight
        );
    }

    final void finishActivity() {
        // Keeps finish from running twice, for example if a delayed finish fires after the
        // activity has already begun finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    private void finishDelayed() {
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishActivity();
            }
        }, 350);
    }

    void showEnterAnimation() {
        // Skipped when a hide has already started, for example after the back key is pressed
        // within the first 150 ms.
        if (isFinishing() || isAnimating()) {
            return;
        }
        contentHeight = mContentView.getHeight();
        // Made visible just before the panel starts one full height below its place and moves up
        // to 0 over 300 ms.
        mContentView.setAlpha(1.0F);
        animator = ViewAnimatorUtils.animateTranslationY(
                mContentView,
                300,
                null,
                contentHeight,
                0.0F
        );
    }

    @Override
    public void showChannel(int channel) {
        // Only the copy-link channel slides out; every other channel finishes after 350 ms with no
        // slide.
        if (channel == R.id.share_copylink) {
            animateHide();
        } else {
            finishDelayed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only starts the slide-out, and super.onKeyDown is skipped for it, so the
        // activity is finished by the animation's end.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            animateHide();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
