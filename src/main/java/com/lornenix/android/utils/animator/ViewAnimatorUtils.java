/*
 * Static helpers that animate a view's vertical offset or reveal and hide a view. Each call builds
 * and starts its own animator. revealIn and revealOut use a circular reveal centred on the view
 * from API level 21. On older versions they fall back to a 350 ms vertical slide with overshoot.
 */
package com.lornenix.android.utils.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class ViewAnimatorUtils {

    /**
     * Returns null and does nothing when no values are given. The view is set to the first value
     * before starting, so the start position applies at once rather than on the first animation
     * frame.
     */
    public static ValueAnimator animateTranslationY(final View view, int duration, AnimatorListenerAdapter listener,
                                                    float... values) {
        if (values != null && values.length != 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(values);
            animator.addUpdateListener(
                    animation -> view.setTranslationY((Float) animation.getAnimatedValue()));

            if (listener != null) {
                animator.addListener(listener);
            }

            view.setTranslationY(values[0]);
            animator.setDuration(duration);
            animator.start();
            return animator;
        }
        return null;
    }

    /**
     * Zero for both the enter and exit resource ids means no window transition; a null activity is
     * ignored.
     */
    public static void disableTransition(Activity activity) {
        if (activity != null)
            activity.overridePendingTransition(0, 0);
    }

    public static void revealIn(final View layout, final int w, int h) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The radius grows from 0 to w around the centre. For example, w 1080 and h 1920
            // reveal from (540, 960) out to radius 1080.
            Animator animator = ViewAnimationUtils.createCircularReveal(layout, w / 2, h / 2, 0, w);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(350);
            animator.start();
        } else {
            // Slides from one full height above down to 0; the overshoot lets it pass 0 slightly
            // before settling.
            ValueAnimator animator = ValueAnimator.ofFloat(-h, 0);
            animator.setInterpolator(new OvershootInterpolator(0.8f));
            animator.setDuration(350);
            animator.addUpdateListener(
                    animation -> layout.setTranslationY((Float) animation.getAnimatedValue()));
            layout.setTranslationY(-h);
            animator.start();
        }
    }

    public static void revealOut(final View layout, final int w, int h,
                                 AnimatorListenerAdapter listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mirror of revealIn: the radius shrinks from w to 0, and the listener receives the
            // animator's events, such as its end.
            Animator animator = ViewAnimationUtils.createCircularReveal(layout, w / 2, h / 2, w, 0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(350);
            if (listener != null)
                animator.addListener(listener);
            animator.start();
        } else {
            // Slides up from 0 to one full height above. Translation is reset to 0 first so the
            // slide starts from the resting place.
            ValueAnimator animator = ValueAnimator.ofFloat(0, -h);
            animator.setInterpolator(new OvershootInterpolator(0.8f));
            animator.setDuration(350);
            animator.addUpdateListener(
                    animation -> layout.setTranslationY((Float) animation.getAnimatedValue()));
            if (listener != null)
                animator.addListener(listener);
            layout.setTranslationY(0);
            animator.start();
        }
    }

}
