/*
 * Draws a filled circle with a drop shadow behind an ImageView's image, and passes the view's own
 * animation start and end callbacks to an optional listener. On Lollipop and later the shadow
 * comes from view elevation on a plain oval. On earlier platforms the nested OvalShadow shape
 * paints a radial-gradient ring around the circle, the view pads itself by the shadow radius on
 * every side, and onMeasure grows the measured size to match. The constructor, OvalShadow and
 * onMeasure all share the shadow radius computed in the constructor.
 */
package com.lornenix.android.ui.base.widget.md;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;
import android.widget.ImageView;

public class KDCircleImageView extends ImageView {
    private Animation.AnimationListener animationListener;
    private int shadowRadius;

    public KDCircleImageView(Context context, int color, float radius) {
        super(context);
        ShapeDrawable circle;
        float density = getContext().getResources().getDisplayMetrics().density;
        // The radius is in dp and is converted to a pixel diameter, e.g. radius 15 at density 2
        // gives 15 * 2 * 2 = 60 px.
        int diameter = (int) (radius * density * 2);
        int dx = (int) (0.0f * density);
        // These offsets and the shadow radius are dp values scaled to pixels and truncated, e.g.
        // at density 2 dy is (int) 3.5 = 3 and shadowRadius is 7.
        int dy = (int) (1.75f * density);
        this.shadowRadius = (int) (3.5f * density);
        if (isLollipopOrLater()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4.0f * density);
        } else {
            ShapeDrawable oval = new ShapeDrawable(new OvalShadow(this.shadowRadius, diameter));
            // Puts the view on a software layer so that the shadow layer set on the shape's paint
            // next is rendered.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, oval.getPaint());
            oval.getPaint().setShadowLayer(this.shadowRadius, dx, dy, 503316480);
            // Padding by the shadow radius on every side keeps the image inside the circle and
            // leaves the outer ring for the shadow; onMeasure adds the same amount back to the
            // size.
            setPadding(this.shadowRadius, this.shadowRadius, this.shadowRadius, this.shadowRadius);
            circle = oval;
        }
        // In both branches the fill colour goes on the drawable's own paint, which OvalShadow.draw
        // uses for the inner circle.
        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only recolours the ShapeDrawable's paint and does not call the superclass, so the
        // circular background is kept; with any other background the call has no effect.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(getContext().getResources().getColor(colorRes));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isLollipopOrLater()) {
            // Adds the padding on both sides to each dimension, e.g. a 60 px measure with a 7 px
            // shadow radius becomes 74 px.
            setMeasuredDimension(getMeasuredWidth() + (this.shadowRadius * 2), getMeasuredHeight() + (this.shadowRadius * 2));
        }
    }

    private class OvalShadow extends OvalShape {
        private Paint paint;
        private int size;

        public OvalShadow(int shadowRadius, int circleDiameter) {
            this.paint = new Paint();
            KDCircleImageView.this.shadowRadius = shadowRadius;
            this.size = circleDiameter;
            // The gradient is centred on the circle's centre in the shape's own coordinates and
            // clamps to its edge colour beyond the given radius.
            this.paint.setShader(new RadialGradient(this.size / 2, this.size / 2, KDCircleImageView.this.shadowRadius, new int[]{1023410176, 0}, null, Shader.TileMode.CLAMP));
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            int viewWidth = KDCircleImageView.this.getWidth();
            int viewHeight = KDCircleImageView.this.getHeight();
            // The shadow disc is drawn first, shadowRadius wider than the circle, with both
            // centred in the view; the filled circle drawn next with the drawable's paint then
            // covers all but an outer ring.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (this.size / 2) + KDCircleImageView.this.shadowRadius, this.paint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, this.size / 2, paint);
        }
    }
}
