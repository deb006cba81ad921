/*
 * Shows a loading area that holds either a circular spinning progress view or a centred line of
 * status text. Construction only builds the two child views; attachViews or ensureViews must run
 * before they appear, and they are added only once. showState switches between numbered text
 * states. setRefreshing shows or hides the spinner and calls the shared animationListener
 * directly, with no real animation. That listener either restarts the progress drawable and
 * notifies the refresh listener, or resets both children to hidden. A tap on the text reaches the
 * load listener only while it reads the try-to-load message.
 */
package com.lornenix.android.ui.base.widget.md;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenix.android.R;

public class MDLoadingView extends RelativeLayout {

    private KDCircleImageView circleView;
    boolean refreshing = false;
    OnRefreshListener refreshListener;
    /**
     * Called synchronously with a null animation by showCircleWithListener and finishHide; it
     * reads refreshing, which setRefreshing has already updated, to choose between starting the
     * spinner and resetting the views.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (MDLoadingView.this.refreshing) {
                // Sets full alpha, then calls stop before start so the drawable begins again even
                // if it was running; only after that is the refresh listener told.
                MDLoadingView.this.progressDrawable.setAlpha(255);
                MDLoadingView.this.progressDrawable.stop();
                MDLoadingView.this.progressDrawable.start();
                if (MDLoadingView.this.refreshListener != null) {
                    MDLoadingView.this.refreshListener.onRefresh();
                    return;
                }
                return;
            }
            // Reached when refreshing has become false: hides both children and restores the full
            // alpha that finishHide leaves at zero on old platforms.
            resetViews();
        }

    };

    private TextView textView;
    private int progressWidth;
    private int progressHeight;
    private OnLoadClickListener loadClickListener;
    KDMaterialProgressDrawable progressDrawable;

    public MDLoadingView(Context context) {
        super(context);
        init();
    }

    public MDLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MDLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MDLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initTextView();
        initCircleView();
        setupClickListener();

    }

    private void initTextView() {
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // The spinner area is 30 dp square in pixels, e.g. 60 px at density 2, matching the 15 dp
        // radius circle built in initCircleView.
        this.progressWidth = (int) (30.0f * metrics.density);
        this.progressHeight = (int) (30.0f * metrics.density);
        this.textView = new TextView(getContext());
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_50_alpha));
        this.textView.setTextSize(16.0f);
    }

    private void initCircleView() {
        // The circle fill and the drawable's background use the same colour, so the spinner sits
        // on a matching disc.
        this.circleView = new KDCircleImageView(getContext(), -328966, 15.0f);
        this.progressDrawable = new KDMaterialProgressDrawable(getContext(), this);
        this.progressDrawable.setBackgroundColor(-328966);
        this.circleView.setImageDrawable(this.progressDrawable);
        this.progressDrawable.setAlpha(255);
    }

    private void setupClickListener() {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextClick(v);
            }
        });
    }

    /**
     * Collapses the circle to zero scale, or to zero alpha on old platforms, then hands off to the
     * listener at once.
     */
    private void finishHide(Animation.AnimationListener listener) {
        setAnimationProgress(0);
        if (listener != null) {
            listener.onAnimationEnd(null);
        }
    }

    private void showCircleWithListener(Animation.AnimationListener listener) {
        this.circleView.setVisibility(VISIBLE);
        textView.setVisibility(GONE);
        // Below Honeycomb the following setAnimationProgress call sets the alpha from the progress
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.progressDrawable.setAlpha(255);
        }
        setAnimationProgress(1.0f);
        if (listener != null) {
            listener.onAnimationEnd(null);
        }
    }

    final void resetViews() {
        // Stops any animation and the spinner before hiding both children; restoring alpha 255
        // undoes a zero alpha from finishHide so the next show is visible.
        this.circleView.clearAnimation();
        this.progressDrawable.stop();
        this.circleView.setVisibility(GONE);
        this.textView.setVisibility(GONE);
        setColorViewAlpha(255);
    }

    private void setAnimationProgress(float progress) {
        // Below Honeycomb the progress is mapped to alpha instead of scale, e.g. 1.0 gives 255 and
        // 0 gives 0; newer platforms scale the circle on both axes.
        if (isBelowHoneycomb()) {
            setColorViewAlpha((int) (255.0f * progress));
            return;
        }
        ViewCompat.setScaleX(this.circleView, progress);
        ViewCompat.setScaleY(this.circleView, progress);
    }

    private void setColorViewAlpha(int targetAlpha) {
        // Fades the circle's disc and the spinner together.
        this.circleView.getBackground().setAlpha(targetAlpha);
        this.progressDrawable.setAlpha(targetAlpha);
    }

    private boolean isBelowHoneycomb() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    public void ensureViews() {
        attachViews();
    }

    public void showStateUnlessCompleted(int state) {
        // Skips the change while the completed message is showing, so that state stays until
        // showState or resetViews hides or replaces the text.
        if (this.textView.getVisibility() != VISIBLE || !this.textView.getText().toString().equals(getContext().getString(R.string.data_load_completed))) {
            showState(state);
        }
    }

    void onTextClick(View v) {
        // Comparing the displayed text with the try-to-load string makes a tap act only in state
        // 4; with no listener set the tap is ignored.
        if (this.textView.getText().toString().equals(getContext().getString(R.string.data_try_to_load)) && this.loadClickListener != null) {
            this.loadClickListener.onLoadClick();
        }
    }

    public void attachViews() {
        // After init circleView is never null, so this runs only while the circle has no parent; a
        // second call once the children are attached does nothing.
        if (this.circleView == null || this.circleView.getParent() == null) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            // Clears any other children so the layout holds exactly the circle and the text, both
            // centred and progressHeight tall, with the text spanning the full width.
            removeAllViews();
            LayoutParams imageLp = new LayoutParams(LayoutParams.WRAP_CONTENT, progressHeight);
            imageLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(this.circleView, imageLp);
            LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT, progressHeight);
            textLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(this.textView, textLp);
            setVisibility(VISIBLE);
            // Leaves the layout visible but both children hidden; a later showState or
            // setRefreshing reveals one of them.
            this.circleView.setVisibility(GONE);
            this.textView.setVisibility(GONE);
        }
    }

    public void showState(int state) {
        // State codes: 1 shows the loading text, 2 the completed text, 3 hides both children, 4
        // shows the try-to-load text that reacts to taps, and 5 hides this whole layout; any other
        // value throws. Only state 5 changes this view's own visibility, so after it the other
        // states stay unseen until the view is made visible again.
        if (state == 1) {
            this.circleView.setVisibility(GONE);
            this.textView.setVisibility(VISIBLE);
            this.textView.setText(getContext().getString(R.string.data_loading));
        } else if (state == 2) {
            this.circleView.setVisibility(GONE);
            this.textView.setVisibility(VISIBLE);
            this.textView.setText(getContext().getString(R.string.data_load_completed));
        } else if (state == 3) {
            this.circleView.setVisibility(GONE);
            this.textView.setVisibility(GONE);
        } else if (state == 4) {
            this.circleView.setVisibility(GONE);
            this.textView.setVisibility(VISIBLE);
            this.textView.setText(getContext().getString(R.string.data_try_to_load));
        } else if (state == 5) {
            setVisibility(GONE);
        } else {
            throw new RuntimeException("Please give the right type");
        }
    }

    public void restartProgress() {
        this.progressDrawable.stop();
        this.progressDrawable.start();
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal pass the circle is measured again at exactly progressWidth by
        // progressHeight. Before Lollipop, KDCircleImageView.onMeasure then adds twice its shadow
        // radius, e.g. 60 px becomes 74 px at density 2.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.circleView != null) {
            int width = MeasureSpec.makeMeasureSpec(this.progressWidth, MeasureSpec.EXACTLY);
            int height = MeasureSpec.makeMeasureSpec(this.progressHeight, MeasureSpec.EXACTLY);
            this.circleView.measure(width, height);
        }
    }

    public void setColorSchemeColors(int... colors) {
        this.progressDrawable.setColorSchemeColors(colors);
    }

    public void setColorSchemeResources(int... colorResIds) {
        Resources res = getResources();
        // Resolves each resource id to a colour in the same order; an empty argument passes an
        // empty array on.
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = res.getColor(colorResIds[i]);
        }
        setColorSchemeColors(colors);
    }

    public void setOnLoadClickListener(OnLoadClickListener loadListener) {
        this.loadClickListener = loadListener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Acts only when the value changes, so repeated calls with the same value neither show the
        // spinner again nor notify the refresh listener again. The flag is set before the helper
        // runs because the listener reads it.
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            showCircleWithListener(this.animationListener);
        } else if (!refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            finishHide(this.animationListener);
        }
    }

    public interface OnLoadClickListener {
        void onLoadClick();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

}
