/*
 * Draws one filled shape inside the padded area, picked by the shape field. changeShape steps
 * through the enum in declaration order and requests a redraw, and onDraw reads the colour for the
 * current shape from resources on every draw.
 */
package com.android.ui.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.android.ui.library.R;

/**
 * Draws one shape, a circle, a square or a triangle, each in its own colour; LoadingView turns it
 * into the next one at the bottom of every fall.
 */
public class ShapeLoadingView extends View {

    public enum Shape {
        SHAPE_CIRCLE, SHAPE_RECT, SHAPE_TRIANGLE
    }

    /**
     * Reused across draws; only its colour changes.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for the triangle and reset before each use, so an earlier outline is never kept.
     */
    private final Path path = new Path();
    private Shape shape = Shape.SHAPE_CIRCLE;

    public ShapeLoadingView(Context context) {
        super(context);
    }

    public ShapeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Shape getShape() {
        return shape;
    }

    /**
     * 换成下一个形状：圆形、正方形、三角形依次循环
     */
    public void changeShape() {
        // Adding one to the ordinal modulo the count wraps around: TRIANGLE has ordinal 2, (2+1)%3
        // is 0, so it becomes CIRCLE.
        shape = Shape.values()[(shape.ordinal() + 1) % Shape.values().length];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size of the area inside the padding; every shape is placed relative to it.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        switch (shape) {
            case SHAPE_CIRCLE:
                paint.setColor(ContextCompat.getColor(getContext(), R.color.library_shape_circle));
                // The radius is half the shorter side, so the circle fits inside an area that is
                // not square.
                canvas.drawCircle(left + width / 2, top + height / 2, Math.min(width, height) / 2, paint);
                break;
            case SHAPE_RECT:
                paint.setColor(ContextCompat.getColor(getContext(), R.color.library_shape_rect));
                // A 10% margin on every side; in an area that is not square it is a rectangle,
                // e.g. 100x60 gives 80x48.
                canvas.drawRect(left + width * 0.1f, top + height * 0.1f, left + width * 0.9f, top + height * 0.9f, paint);
                break;
            case SHAPE_TRIANGLE:
                paint.setColor(ContextCompat.getColor(getContext(), R.color.library_shape_triangle));
                path.reset();
                // Apex at the top centre and base at 0.87 of the height, close to the height ratio
                // of an equilateral triangle, so in a square area all three sides are nearly
                // equal.
                path.moveTo(left + width / 2, top);
                path.lineTo(left + width, top + height * 0.87f);
                path.lineTo(left, top + height * 0.87f);
                path.close();
                canvas.drawPath(path, paint);
                break;
        }
    }
}
