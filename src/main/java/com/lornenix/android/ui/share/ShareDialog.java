/*
 * Shows a share sheet as a dialog: a four-column grid of channels supplied by the presenter, a
 * cancel label and a background that can be tapped. The content view starts transparent and, 150
 * ms after the listeners are set, slides up from below its own height. Cancel taps, background
 * taps and the copy-link channel slide it back down and then cancel the dialog. Other channels
 * cancel it after 350 ms. Both slides share the animator field, and isAnimating ignores clicks
 * while either slide runs. initListeners needs initData to have run first, because it uses the
 * adapter created there.
 */
package com.lornenix.android.ui.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.android.common.util.device.PhoneUtil;
import com.android.ui.handler.UIHandler;
import com.lornenix.android.R;
import com.lornenix.android.data.model.ShareEntity;
import com.lornenix.android.data.model.ShareModel;
import com.lornenix.android.ui.base.activity.AbsDialog;
import com.lornenix.android.ui.base.presenter.MvpPresenter;
import com.lornenix.android.ui.base.standard.OnItemClickListener;
import com.lornenix.android.ui.base.widget.RecyclerSpaceItemDecoration;
import com.lornenix.android.ui.share.adapter.ShareAdapter;
import com.lornenix.android.ui.share.presenter.SharePresenter;
import com.lornenix.android.ui.share.view.ShareMvpView;
import com.lornenix.android.utils.animator.ViewAnimatorUtils;

public class ShareDialog extends AbsDialog implements ShareMvpView {


    @BindView(R.id.rcv_share_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.share_box)
    ViewGroup mShareBg;
    @BindView(R.id.share_content_view)
    ViewGroup mContentView;
    @BindView(R.id.txt_cancel)
    TextView mCancel;

    /**
     * Read when the enter slide starts and reused as the exit slide's end offset; it stays 0 if
     * the dialog exits before entering.
     */
    private float contentHeight;
    /**
     * Most recently started slide, enter or exit; null until the first one starts.
     */
    private ValueAnimator animator;

    private Activity activity;
    private ShareAdapter adapter;

    public ShareDialog(Context context, Intent intent) {
        this(context, intent, R.style.DialogStyle);
    }

    public ShareDialog(Context context, Intent intent,
                       int themeResId) {
        super(context, intent, themeResId);
        // The context is cast to Activity, so this constructor throws ClassCastException for any
        // other kind of context.
        attachActivity(context);
    }

    /**
     * Puts the entity in a new Intent under the "IntentModel" extra key.
     */
    public static Intent createIntent(ShareEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("IntentModel", entity);
        return intent;
    }

    private void attachActivity(Context context) {
        this.activity = (Activity) context;
    }

    protected SharePresenter newPresenter(Context context) {
        return new SharePresenter(context);
    }

    @Override
    protected void initViews() {

    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void initData() {
        // Four columns; the same 4 is passed to RecyclerSpaceItemDecoration below, so the two
        // values must change together.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(manager);
        int dimen = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.share_divider_vertical);
        mRecyclerView.addItemDecoration(new RecyclerSpaceItemDecoration(dimen, 4));
        // getPresenter must already return a SharePresenter here, or the cast throws.
        adapter = new ShareAdapter(getContext(), ((SharePresenter) getPresenter())
                .getShareModels());
        mRecyclerView.setAdapter(adapter);

    }

    private void scheduleDismiss() {
        // Cancels without the slide-out after 350 ms; dismissIfShowing makes the call do nothing
        // if the dialog has already closed.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissIfShowing();
            }
        }, 350L);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener<ShareModel>() {
            @Override
            public void onItemClick(View view, ShareModel m, int position,
                                    Object... args) {
                ShareDialog.this.onItemClick(view, m, position, args);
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
        // Kept invisible until showEnterAnimation sets alpha to 1, so the content is not seen in
        // place before it is moved below.
        mContentView.setAlpha(0.0f);
        scheduleShowAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    void onBackgroundClick(View v) {
        // Background taps go through the cancel label's listener, so both paths share the same
        // isAnimating guard.
        mCancel.performClick();
    }

    void onCancelClick(View v) {
        // Taps are ignored while any slide runs, so an exit cannot start on top of the enter slide
        // or a second exit.
        if (isAnimating()) {
            return;
        }
        startExitAnimation();
    }

    private void scheduleShowAnimation() {
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEnterAnimation();
            }
        }, 150L);
    }

    void showEnterAnimation() {
        // Does nothing if the dialog closed during the 150 ms delay or a slide is already running.
        if (!isShowing() || isAnimating()) {
            return;
        }
        // Slide the content up from below its own height.
        contentHeight = mContentView.getHeight();
        mContentView.setAlpha(1.0f);
        // Moves translationY from the full height to 0 over 300 ms with no end listener. For
        // example, a 600 px tall content view starts 600 px below its resting place.
        animator = ViewAnimatorUtils.animateTranslationY(mContentView, 300,
                null, contentHeight, 0);
    }

    private void startExitAnimation() {
        // Slides from 0 down to contentHeight in 250 ms and cancels the dialog when the slide
        // ends; if a slide is already running, nothing happens, and that includes the copy-link
        // path.
        if (!isAnimating()) {
            animator = ViewAnimatorUtils.animateTranslationY(mContentView, 250,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            dismissIfShowing();
                        }
                    }, 0, contentHeight);
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window width becomes the smaller screen side. On a 1080×1920 screen it is 1080 in
        // either orientation.
        layoutParams.width = PhoneUtil.getSmallerScreenSide(getContext());
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Cancels only while showing, so the delayed runnable and the animation-end listener can both
     * call it after the dialog has closed.
     */
    final void dismissIfShowing() {
        if (isShowing()) {
            cancel();
        }
    }

    void onItemClick(View v, ShareModel m, int position, Object... args) {
        // Share taps are dropped while a slide runs; otherwise the presenter handles the tapped
        // model.
        if (!isAnimating()) {
            ((SharePresenter) getPresenter()).onShareItemClick(m);
        }
    }

    @Override
    public void onShared() {
    }

    @Override
    public void showChannel(int resId) {
        // Copying the link animates the sheet out; other channels close after a delay.
        if (resId == R.id.share_copylink) {
            startExitAnimation();
        } else {
            scheduleDismiss();
        }
    }
}
