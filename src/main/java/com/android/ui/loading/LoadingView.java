/*
 * Shows an endlessly looping loading animation: a shape view moves down by translationOffset and
 * back up while an indicator view shrinks and grows, and the shape changes at the lowest point.
 * start posts updateRunnable, which runs animateOut. The end of animateOut changes the shape and
 * calls animateIn, whose end calls animateOut again. The loop therefore lives in the listeners and
 * in the single animatorSet field they compare against. Being attached to a window keeps it going;
 * detaching, stop or a non-visible setVisibility ends it. Children come from the loading_view
 * layout, added in onFinishInflate.
 */
package com.android.ui.loading;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ui.library.R;

public class LoadingView extends FrameLayout {
    /**
     * Static, so all LoadingView instances share it; each onFinishInflate overwrites it with 54dp
     * in pixels. The 200 is used only until then.
     */
    private static float translationOffset = 200;
    /**
     * The set playing now; null after stop. Listeners chain only when the set that ended is still
     * this one.
     */
    AnimatorSet animatorSet = null;
    ShapeLoadingView shapeView;
    /**
     * Tracks window attachment and is read by the runnable and every animation listener.
     */
    boolean attached;
    private int textAppearance;
    private boolean autoLoad;
    private String loadingText;
    private ImageView indicationView;
    private TextView promptView;
    private float interpolatorFactor = 1.2f;

    /**
     * Reads no attributes: autoLoad false, no loading text and no text appearance. Nothing inflates
     * it, so it builds its children here.
     */
    public LoadingView(Context context) {
        super(context);
        textAppearance = -1;
        onFinishInflate();
    }


    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated from XML, this instance gets onFinishInflate from the inflater, so the
        // attributes read here are in place when children are built.
        parseAttributes(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttributes(context, attrs);
    }

    /**
     * Starts the loop from a post: if the view isn't attached when it runs, it only calls stop
     * instead of animating.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!attached) {
                stop();
            } else {
                animateOut();
            }
        }
    };

    /**
     * stop loading
     */
    final void stop() {

        // Cancels the current set and removes any start that start() has posted but not yet run.
        // The field is cleared first: a cancelled set, no longer the current one, chains nothing.
        if (animatorSet != null) {
            AnimatorSet set = animatorSet;
            animatorSet = null;

            if (set.isRunning()) {
                set.cancel();
            }
        }

        removeCallbacks(updateRunnable);


    }

    /**
     * 解析属性
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        loadingText = a.getString(R.styleable.LoadingView_loadingText);
        textAppearance = a.getResourceId(R.styleable.LoadingView_loadingTextAppearance, -1);
        // Unlike the one-argument constructor, XML-created views auto-start by default.
        autoLoad = a.getBoolean(R.styleable.LoadingView_loadingAuto, true);
        a.recycle();
    }

    final void animateIn() {

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(shapeView, "translationY",
                new float[]{translationOffset, 0});

        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(indicationView, "scaleX",
                new float[]{0.2f, 1});

        ObjectAnimator rotationAnimator = null;

        // Picks the spin for the shape about to rise: circles and triangles turn 180 degrees,
        // rectangles -120.
        switch (shapeView.getShape()) {
            case SHAPE_CIRCLE:
                rotationAnimator = ObjectAnimator.ofFloat(shapeView, "rotation",
                        new float[]{0, 180});
                break;
            case SHAPE_RECT:
                rotationAnimator = ObjectAnimator.ofFloat(shapeView, "rotation",
                        new float[]{0, -120});
                break;

            case SHAPE_TRIANGLE:
                rotationAnimator = ObjectAnimator.ofFloat(shapeView, "rotation",
                        new float[]{0, 180});
                break;

            default:
                break;
        }

        translationAnimator.setDuration(400);
        rotationAnimator.setDuration(400);

        translationAnimator.setInterpolator(new DecelerateInterpolator(interpolatorFactor));
        rotationAnimator.setInterpolator(new DecelerateInterpolator(interpolatorFactor));

        // Assigned before start so listeners and stop see this set as current.
        animatorSet = new AnimatorSet();

        // setDuration on the set overrides each child's, so the scale animator also runs 400 ms.
        animatorSet.setDuration(400);
        animatorSet.playTogether(translationAnimator, rotationAnimator, scaleAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

                // Detached before the set began: cancelling leads to onAnimationEnd with attached
                // false, so nothing chains.
                if (!attached) {
                    animatorSet.cancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Chaining to animateOut only while attached, and not after stop(), is what keeps the
                // loop going.
                if (attached && animator == animatorSet) {
                    animateOut();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });

        animatorSet.start();

    }

    final void animateOut() {

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(shapeView, "translationY",
                new float[]{0, translationOffset});
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(indicationView, "scaleX",
                new float[]{1, 0.2f});

        translationAnimator.setDuration(400);
        translationAnimator.setInterpolator(new AccelerateInterpolator(interpolatorFactor));

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);

        animatorSet.playTogether(translationAnimator, scaleAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

                if (!attached) {
                    animatorSet.cancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Same current-set check as animateIn, so a cancelled or replaced set doesn't
                // start a second loop.
                if (attached && animation == animatorSet) {

                    // The shape changes at the lowest point, before animateIn picks its rotation
                    // from the new shape.
                    shapeView.changeShape();

                    animateIn();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animatorSet.start();
    }

    public int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to nearest: 54dp at density 2.75 is 148.5, plus 0.5 is 149.
        return (int) (dp * scale + 0.5f);
    }

    public void start(long delay) {

        // A running set means the loop is active, so calls then do nothing; otherwise any pending
        // post is dropped first so repeated calls leave one scheduled start.
        if (animatorSet == null || !animatorSet.isRunning()) {
            removeCallbacks(updateRunnable);

            if (delay > 0) {
                postDelayed(updateRunnable, delay);
            } else {
                post(updateRunnable);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before stop so any listener that still fires sees the view detached and chains
        // nothing.
        attached = false;
        stop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent, so the layout's root params are ignored and replaced by lp
        // below.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);
        translationOffset = dpToPx(54);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER;

        shapeView = v.findViewById(R.id.shapeLoadingView);

        indicationView = v.findViewById(R.id.indication);

        promptView = v.findViewById(R.id.promptTV);

        if (textAppearance != -1) {
            promptView.setTextAppearance(getContext(), textAppearance);
        }

        setLoadingText(loadingText);

        addView(v, lp);

        // The first animateOut runs 200 ms later, through updateRunnable.
        if (autoLoad) {
            start(200);
        }
    }

    /**
     * 设置加载中的提示文字
     */
    public void setLoadingText(CharSequence text) {
        // Empty or null text hides the prompt (GONE, so it takes no space) instead of showing a
        // blank line.
        if (TextUtils.isEmpty(text)) {
            promptView.setVisibility(GONE);
        } else {
            promptView.setVisibility(VISIBLE);
        }
        promptView.setText(text);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any visibility change restarts or stops the loop: VISIBLE schedules a start 200 ms out,
        // INVISIBLE and GONE cancel it.
        if (visibility == View.VISIBLE) {
            this.start(200);
        } else {
            this.stop();
        }
    }

}
