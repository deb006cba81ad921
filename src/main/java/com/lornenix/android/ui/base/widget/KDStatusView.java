/*
 * A FrameLayout overlay that inflates view_status into itself and switches between three panels,
 * error, empty and loading, purely through their visibility. isError, isEmpty and isLoading read
 * that same visibility, so it is the only state. showError, hideError, showEmpty and
 * hideLoadingIfShowing post their change with zero delay, so it applies after the current call
 * returns, while showLoading applies at once. Showing one panel hides the other two panels. Taps
 * on the error and empty panels go to the listeners set through setOnErrorListener and
 * setOnEmptyListener.
 */
package com.lornenix.android.ui.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.ui.loading.LoadingView;
import com.lornenix.android.R;

public class KDStatusView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Package-visible rather than private because KDStatusView$$ViewBinder assigns these fields
     * directly.
     */
    @BindView(R.id.status_error_view)
    ViewGroup mErrorView;
    @BindView(R.id.txt_error_tips)
    TextView mErrorTips;
    @BindView(R.id.status_empty_view)
    ViewGroup mEmptyView;
    @BindView(R.id.txt_empty_tips)
    TextView mEmptyTips;
    @BindView(R.id.status_loading_view)
    ViewGroup mLoadingView;

    @BindView(R.id.loading_view)
    LoadingView mLoadingAnimator;

    /**
     * Either listener may be null; the click handlers check before calling.
     */
    private OnErrorListener errorListener;
    private OnEmptyListener emptyListener;

    public KDStatusView(Context context) {
        super(context);
        initView();
    }

    public KDStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KDStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KDStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Attaching the layout to this view must come before ButterKnife.bind, which looks the ids
        // up inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_status, this, true);
        // From here every bound field is non-null, so the listener setup below can use them.
        ButterKnife.bind(this);

        mEmptyView.setOnClickListener(this::onEmptyClick);
        mEmptyView.setVisibility(View.GONE);

        // The loading overlay swallows clicks and touches so the content beneath stays inactive
        mLoadingView.setOnClickListener(this);
        mLoadingView.setOnTouchListener(this);
        mLoadingView.setVisibility(View.GONE);

        mErrorView.setOnClickListener(this::onErrorClick);
        mErrorView.setVisibility(View.GONE);

        // Default tips come from string resources and are parsed as HTML, so markup in them is
        // rendered; the setters replace them.
        setErrorTips(Html.fromHtml(getContext().getString(R.string.failure_tips)));
        setEmptyTips(Html.fromHtml(getContext().getString(R.string.normal_empty_tips)));
        setLoadingTips(Html.fromHtml(getContext().getString(R.string.loading_tips)));
    }

    public void showError() {
        if (mErrorView.getVisibility() != View.VISIBLE) {
            // postDelayed with zero delay queues the change on the view's message queue instead of
            // applying it now.
            postDelayed(this::showErrorView, 0);
        }
    }

    void onErrorClick(View v) {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    public void hideError() {
        if (mErrorView.getVisibility() == View.VISIBLE) {
            postDelayed(this::hideErrorView, 0);
        }
    }

    void onEmptyClick(View v) {
        if (emptyListener != null) {
            emptyListener.onEmpty();
        }
    }

    public void showEmpty() {
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            postDelayed(this::showEmptyView, 0);
        }
    }

    /**
     * Applies visibility immediately, so isLoading returns true right after this call.
     */
    public void showLoading() {

        if (mLoadingView.getVisibility() != View.VISIBLE) {
            mErrorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingAnimator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because most changes are posted, these getters lag behind the calls: after showError() on a
     * hidden error panel, isError() stays false until the queued change runs.
     */
    public boolean isLoading() {
        return mLoadingView.getVisibility() == View.VISIBLE;
    }

    public boolean isEmpty() {
        return mEmptyView.getVisibility() == View.VISIBLE;
    }

    public boolean isError() {
        return mErrorView.getVisibility() == View.VISIBLE;
    }

    public void hideLoadingIfShowing() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            postDelayed(this::hideLoading, 0);
        }
    }

    /**
     * The animator is hidden as well, since showLoading makes it visible separately.
     */
    void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        mLoadingAnimator.setVisibility(View.GONE);
    }

    void showEmptyView() {
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returning true marks every touch on the loading panel as handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void setEmptyTips(CharSequence text) {
        mEmptyTips.setText(text);
    }

    public void setErrorTips(CharSequence text) {
        mErrorTips.setText(text);
    }

    public void setLoadingTips(CharSequence text) {
        // Loading text is shown by the LoadingView, not by a TextView in this layout.
        mLoadingAnimator.setLoadingText(text);
    }

    public void setOnEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }


    public interface OnEmptyListener {
        void onEmpty();
    }

    public interface OnErrorListener {
        void onError();
    }
}
