/*
 * Draws an animated circular progress arc with an optional filled disc behind it. A repeating
 * linear ValueAnimator sweeps progress from 0 to 1 once every TURN_DURATION milliseconds and
 * redraws on each frame. Every repeat increments turn, which picks the next scheme colour and
 * rotates where the next turn begins. draw derives the arc's start and sweep from progress and
 * turn alone. start and stop only drive the animator, and stop resets the state so the next start
 * begins from the top of the ring with the first colour.
 */
package com.lornenix.android.ui.base.widget.md;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Circular progress spinner: an arc that turns, growing to three quarters of the ring and
 * shrinking again on each turn, in the next colour of the scheme every turn, over a disc in the
 * background colour.
 */
public class KDMaterialProgressDrawable extends Drawable implements Animatable {

    /**
     * Milliseconds for one animator cycle, which is one turn.
     */
    private static final int TURN_DURATION = 1200;
    /**
     * Degrees the arc always shows on top of head minus tail, so it never vanishes at a turn
     * boundary where the two are equal.
     */
    private static final float MIN_SWEEP = 10f;
    /**
     * Degrees the arc grows by in the first half of a turn and shrinks by in the second. It is
     * also how far each new turn's start moves on.
     */
    private static final float GROW_SWEEP = 260f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final int size;
    private final float strokeWidth;
    private int[] colors = {Color.BLACK};
    /**
     * Drawable alpha from 0 to 255, multiplied into both paints' own alpha at draw time.
     */
    private int alpha = 255;
    private float progress;
    /**
     * Animator repeats since the last start, stop or colour change. Modulo the colour count, it
     * selects the arc colour.
     */
    private int turn;

    /**
     * @param parent the view that shows the drawable; it is redrawn through the drawable's callback
     */
    public KDMaterialProgressDrawable(Context context, View parent) {
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp intrinsic size and a 2.5 dp stroke; for example, density 2 gives 60 px and 5 px.
        size = (int) (30 * density);
        strokeWidth = 2.5f * density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.TRANSPARENT);
        animator.setDuration(TURN_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame stores the animated value and asks the callback to redraw with it.
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                turn++;
            }
        });
    }

    /**
     * 设置圆盘背景颜色
     */
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * 设置进度圈颜色，每转一圈换下一个
     */
    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        // Resetting turn makes the new scheme begin at its first colour.
        turn = 0;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps a second call from restarting a running animation from progress 0, which
        // would make the arc jump.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Cancelling does not reset the fields the update listener wrote, so they are zeroed here
        // and the drawable is redrawn in its resting state.
        animator.cancel();
        progress = 0;
        turn = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * In the first half of a turn the head runs ahead and the arc grows; in the second the tail
     * catches up. Each turn starts where the last one's tail stopped.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Radius of the largest circle that fits inside the bounds; the ring is inset from it
        // below.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        // The default background colour is transparent, so the disc is drawn only after
        // setBackgroundColor gives it a visible colour.
        if (Color.alpha(backgroundPaint.getColor()) != 0) {
            int color = backgroundPaint.getColor();
            // Scales the colour's own alpha by the drawable's alpha; for example, 255 and 128 give
            // 128. The original colour is restored afterwards so repeated draws do not compound
            // the scaling.
            backgroundPaint.setAlpha(Color.alpha(color) * alpha / 255);
            canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
            backgroundPaint.setColor(color);
        }
        // The ring sits two stroke widths inside the disc. Bounds too small for that draw nothing
        // more.
        float ringRadius = radius - strokeWidth * 2;
        // An empty colour array leaves only the disc and avoids the modulo by zero below.
        if (ringRadius <= 0 || colors.length == 0) {
            return;
        }
        int color = colors[turn % colors.length];
        arcPaint.setColor(color);
        arcPaint.setAlpha(Color.alpha(color) * alpha / 255);
        // Trace for turn 0: at progress 0.25, head is 130 and tail 0, so the sweep is 140 and the
        // start is 0. At progress 1, head and tail are both 260, so the sweep is 10 and the start
        // is 530, the same angle as 170. Turn 1 at progress 0 starts at -90 + 260 = 170, so the
        // arc continues without a jump.
        float head = GROW_SWEEP * Math.min(1f, progress * 2);
        float tail = GROW_SWEEP * Math.max(0f, progress * 2 - 1);
        float start = -90 + turn * GROW_SWEEP + 360 * progress + tail;
        arcBounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(arcBounds, start, MIN_SWEEP + head - tail, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the arc paint; the background disc keeps its colour.
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because everything outside the disc and arc is transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
