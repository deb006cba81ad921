/*
 * Drives the visibility of a video player's overlay widgets from the numeric state held by the
 * inherited JCVideoPlayer. These widgets are the top and bottom containers, start button, loading
 * spinner, Fresco thumbnail, cover, duration label and a thin bottom progress bar. setStateAndUi
 * is the central path: once the base class has set mCurrentState, a switch applies one layout
 * method and starts or cancels the hide timer. That timer is message 4 on the inherited handler,
 * and onHandleMessage uses it to collapse the overlays. Surface touches restart that timer and,
 * when released with no seek or volume drag, switch between paired layouts through
 * toggleUiByState. In state 7 with no playback position it asks VideoManager to resolve the URL,
 * then plays the answer.
 */
package com.lornenix.android.ui.base.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.common.util.ui.ToastUtils;
import com.android.ui.bus.BusProvider;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornenix.android.R;
import com.lornenix.android.component.service.video.VideoHistoryManager;
import com.lornenix.android.component.service.video.VideoManager;
import com.lornenix.android.data.bus.VideoUrlParseEvent;
import com.lornenix.android.utils.bitmap.FrescoUtils;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCMediaUIManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Map;

/**
 * Video player view that loads its thumbnail through Fresco and drives its own overlay widgets
 * from the inherited player state. Overlays auto-hide 3 seconds after the last interaction.
 */
public class JCVideoPlayerStandardFresco extends JCVideoPlayer {

    /**
     * Static, so one reporter serves every player instance; while it is null, this class sends no
     * click reports of its own.
     */
    protected static JCBuriedPointStandard buriedPointStandard;

    /**
     * bottomProgressBar mirrors playback progress in the collapsed layouts and is fed by
     * setProgressAndTime, by seek drags in onTouch and by resetProgressAndTime; loadingProgressBar
     * is the spinner shown while preparing or buffering.
     */
    private ProgressBar bottomProgressBar,loadingProgressBar;

    private TextView titleView;

    private ImageView backButton;

    private ImageView coverView;
    /**
     * Receives the cover image through setImageURI, which hands Fresco the parsed URI.
     */
    private SimpleDraweeView thumbView;

    /**
     * Null-checked before every use, so a layout without R.id.video_duration is tolerated.
     */
    private TextView durationView;

    /**
     * Built lazily on the first seek gesture in showProgressDialog and then reused; these views
     * stay null until then.
     */
    protected Dialog progressDialog;
    protected ProgressBar durationProgressBar;
    protected TextView currentTimeView, totalTimeView;
    protected ImageView durationTipView;

    /**
     * Built lazily on the first volume gesture and reused afterwards.
     */
    protected Dialog volumeDialog;
    protected ProgressBar volumeProgressBar;

    /**
     * When true, setTopUIVisibility keeps the top container invisible whatever visibility a state requests.
     */
    private boolean topUiHidden;

    public JCVideoPlayerStandardFresco(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardFresco(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard_fresco;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Reset here so a fresh player allows the top bar; setUpWithTopUiFlag can turn the flag on
        // later.
        topUiHidden = false;
        bottomProgressBar = findViewById(R.id.bottom_progressbar);
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        thumbView = findViewById(R.id.thumb_draw);
        coverView = findViewById(R.id.cover);
        loadingProgressBar = findViewById(R.id.loading);
        durationView = findViewById(R.id.video_duration);

        // Both views send clicks to onClick below, where back always leaves fullscreen and the
        // title does so only while the back button is visible.
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    /**
     * Can be called after setUp; the text is kept on the view so that later
     * setDurationVisibility(VISIBLE) calls show it, and an empty string keeps the label gone.
     */
    public void setDurationText(String duration) {
        if (durationView != null) {
            durationView.setText(duration);
            // Set after set-up has laid out the normal state, so that state shows it now.
            if (mCurrentState == 0) setDurationVisibility(VISIBLE);
        }
    }

    public boolean setUpWithTopUiFlag(String url, String videoId, String videoViewId, String coverUrl, boolean hideTopUi, Object... objects) {
        // Stored before setUp runs, so layouts applied from then on already honour it; the flag
        // stays set even when setUp returns false.
        topUiHidden = hideTopUi;
        return setUp(url, videoId, videoViewId, coverUrl, objects);
    }

    @Override
    public boolean setUp(String url, String videoId, String videoViewId, String coverUrl, Object... objects) {
        // objects[0] supplies the title, so an empty argument list is rejected before anything,
        // including the thumbnail, is changed.
        if (objects.length == 0) {
            return false;
        }
        // Loaded before super.setUp, so the thumbnail is updated even when super.setUp then
        // returns false.
        setImageURI(coverUrl);
        if (!super.setUp(url, videoId, videoViewId, coverUrl, objects)) {
            return false;
        }
        // The first extra object becomes the title text through toString().
        titleView.setText(objects[0].toString());

        // Outside fullscreen the back button is removed. In fullscreen its visibility is left as it
        // is.
        if (mIfCurrentIsFullscreen) {
            fullscreenButton.setImageResource(R.drawable.jc_shrink);
        } else {
            fullscreenButton.setImageResource(R.drawable.jc_enlarge);
            backButton.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Taps on the surface are reported only when a reporter is set and the player is current. The hide
        // timer is restarted either way.
        if (id == R.id.surface_container) {
            if (buriedPointStandard != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    buriedPointStandard.onClickBlankFullscreen(getVideoUrl(), mObjects);
                } else {
                    buriedPointStandard.onClickBlank(getVideoUrl(), mObjects);
                }
            }
            scheduleHideUi();
        } else if (id == R.id.back) {
            backFullscreen();
        } else if (id == R.id.title && backButton.getVisibility() == View.VISIBLE) {
            backFullscreen();
        }
    }

    /**
     * Called on touch-up over the surface when no seek or volume drag ran. For states 1, 2, 3, 5 and 6
     * it picks one of two layouts depending on whether the bottom container is visible. Any other value of
     * the state changes nothing.
     */
    private void toggleUiByState() {
        // In each branch a visible bottom container selects the first layout and a hidden one the
        // second. Example: state 2 with the bar showing calls showBufferingUi, leaving only the
        // thin bottom progress bar; tapping again with the bar hidden restores setUiPlaying.
        if (mCurrentState == 1) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hideUiPreparing();
            } else {
                setUiPreparing();
            }
        } else if (mCurrentState == 2) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showBufferingUi();
            } else {
                setUiPlaying();
            }

        } else if (mCurrentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showPausedBufferingUi();
            } else {
                setUiPaused();
            }
        } else if (mCurrentState == 6) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                setUiError();
            } else {
                setUiComplete();
            }
        } else if (mCurrentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                setUiPausedBuffering();
            } else {
                setUiBuffering();
            }
        }
    }

    /**
     * Layout for state 0. It and setDurationText are the only places that ask for the duration
     * label to be visible.
     */
    private void setUiNormal() {
        setTopUIVisibility(VISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        setDurationVisibility(VISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        updatePlayButtonImage();
    }

    /**
     * Spinner shown, start button hidden, cover kept over the unloaded surface while the thumbnail
     * is hidden.
     */
    private void setUiPreparing() {
        setTopUIVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
        setDurationVisibility(GONE);
        if (loadingProgressBar.getVisibility() != VISIBLE) {
            loadingProgressBar.setVisibility(VISIBLE);
        }
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(VISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
    }

    /**
     * Differs from setUiPreparing by hiding both containers and leaving the spinner's visibility
     * untouched, so a spinner already showing keeps spinning.
     */
    private void hideUiPreparing() {
        setTopUIVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        setDurationVisibility(GONE);
        thumbView.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        coverView.setVisibility(VISIBLE);
    }

    /**
     * Same widget set as setUiPaused; the two differ only in the icon updatePlayButtonImage picks
     * for the current state.
     */
    private void setUiPlaying() {
        setTopUIVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        setDurationVisibility(GONE);
        loadingProgressBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        updatePlayButtonImage();
    }

    /**
     * Identical to showPausedBufferingUi: everything is hidden except the thin bottom progress
     * bar.
     */
    private void showBufferingUi() {
        hideAllUi();
        bottomProgressBar.setVisibility(VISIBLE);
    }

    private void setUiPaused() {
        setTopUIVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        setDurationVisibility(GONE);
        loadingProgressBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        updatePlayButtonImage();
    }

    private void showPausedBufferingUi() {
        hideAllUi();
        bottomProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Both containers stay visible with the spinner in place of the start button; thumbnail and
     * cover are hidden.
     */
    private void setUiBuffering() {
        setTopUIVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
        if (loadingProgressBar.getVisibility() != VISIBLE) {
            loadingProgressBar.setVisibility(VISIBLE);
        }
        setDurationVisibility(GONE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
    }

    /**
     * Hides both containers but keeps the spinner and the thin bottom progress bar, the collapsed
     * counterpart of setUiBuffering.
     */
    private void setUiPausedBuffering() {
        setTopUIVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        if (loadingProgressBar.getVisibility() != VISIBLE) {
            loadingProgressBar.setVisibility(VISIBLE);
        }
        setDurationVisibility(GONE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(VISIBLE);
        updatePlayButtonImage();
    }

    /**
     * Hides every overlay widget this class manages; callers then re-show the one they need.
     */
    private void hideAllUi() {
        setTopUIVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        setDurationVisibility(GONE);
        loadingProgressBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
    }

    /**
     * Shows the thumbnail again but not the cover, with both containers and the start button
     * visible.
     */
    private void setUiComplete() {
        setTopUIVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        setDurationVisibility(GONE);
        loadingProgressBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(VISIBLE);
        coverView.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        updatePlayButtonImage();
    }

    /**
     * The top and bottom containers are hidden while the start button and the bottom progress bar stay visible.
     */
    private void setUiError() {
        setTopUIVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(VISIBLE);
        setDurationVisibility(GONE);
        loadingProgressBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(VISIBLE);
        coverView.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(VISIBLE);
        updatePlayButtonImage();
    }

    /**
     * The loading layout and the invalid-URL flag are applied before the request is sent, so the
     * spinner stays on screen until one of the callbacks below answers.
     */
    private void requestVideoUrl() {
        setReloadingOverlayVisibility(VISIBLE);
        setVideoUrlInvalid(true);
        setTopUIVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
        setDurationVisibility(GONE);
        loadingProgressBar.setVisibility(VISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(VISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        // The request is keyed by the view id and video id; the view id comes back in each
        // callback for the check in isSameVideoView.
        VideoManager.getInstance().requestVideo(getVideoViewId(), getVideoId(),
                new VideoManager.OnRequestVideoCallback() {
                    @Override
                    public void onFailure(String videoViewId) {
                        // Responses are dropped unless the player is current and the view id still matches the
                        // one requested. A reused view therefore never acts on an answer meant for
                        // an earlier video.
                        if (isSameVideoView(videoViewId)) {
                            // Passing refresh as true makes refreshUiForState take setUiVideoReady
                            // instead of requesting again, so a failed request does not start
                            // another one.
                            setStateAndUi(7, true);
                        }
                    }

                    @Override
                    public void onSuccess(String videoViewId, String videoUrl,
                                          Map<String, String> headers) {
                        if (isSameVideoView(videoViewId)) {
                            // Playback starts before the detail event is posted, so an error while
                            // parsing the view id cannot stop the video.
                            playResolvedUrl(videoUrl, headers);
                            handleVideoDetailUrl(videoViewId, videoUrl);
                        }
                    }

                    private boolean isSameVideoView(String videoViewId) {
                        return isCurrentMediaListener() &&
                                getVideoViewId().equals(videoViewId);
                    }
                });
    }

    /**
     * Counterpart of requestVideoUrl: clears the invalid-URL flag and the overlay, and shows both
     * the thumbnail and the cover.
     */
    private void setUiVideoReady() {
        setReloadingOverlayVisibility(GONE);
        setVideoUrlInvalid(false);
        setTopUIVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        setDurationVisibility(GONE);
        loadingProgressBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        updatePlayButtonImage();
    }

    /**
     * The pause icon appears only in state 2 and the error icon only in state 7. Every other state
     * shows the play icon.
     */
    private void updatePlayButtonImage() {
        if (mCurrentState == 2) {
            startButton.setImageResource(R.drawable.jc_click_pause_selector);
        } else if (mCurrentState == 7) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            startButton.setImageResource(R.drawable.jc_click_play_selector);
        }
    }

    /**
     * Any pending message 4 is removed before a new one is posted 3000 ms ahead, so only the
     * latest interaction sets when the overlays collapse.
     */
    private void scheduleHideUi() {
        cancelHideUi();
        cancelHideUi();
        getMessageHandler().sendEmptyMessageDelayed(4,
                3 * 1000);
    }

    private void cancelHideUi() {
        getMessageHandler().removeMessages(4);
    }

    /**
     * Target of the hide timer. It leaves the spinner, thumbnail and cover as they are, so a
     * spinner shown in state 1 survives the collapse.
     */
    private void showBottomProgressUi() {
        bottomContainer.setVisibility(INVISIBLE);
        setTopUIVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
        setDurationVisibility(GONE);
    }

    // Shown only when there is a duration text to display.
    private void setDurationVisibility(int visibility) {
        if (durationView != null) {
            // Example: with an empty text a VISIBLE request gives GONE; with "03:20" it gives
            // VISIBLE. INVISIBLE and GONE requests pass through unchanged.
            if (visibility == VISIBLE) {
                if (TextUtils.isEmpty(durationView.getText().toString())) {
                    durationView.setVisibility(GONE);
                } else {
                    durationView.setVisibility(VISIBLE);
                }
            } else {
                durationView.setVisibility(visibility);
            }
        }
    }

    /**
     * Message 4 is the hide timer. It collapses to the bottom-bar layout unless the state is 0, 7 or 6,
     * whose layouts must stay on screen.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 4: {
                // State 5 is not excluded, so a timer started by a touch while paused still
                // collapses the paused layout.
                if (mCurrentState != 0
                        && mCurrentState != 7
                        && mCurrentState != 6) {
                    showBottomProgressUi();
                }
                break;
            }
        }
    }

    @Override
    protected void resetProgressAndTime() {
        super.resetProgressAndTime();
        // Zeroed here because setProgressAndTime skips zero values, so this is the only path that
        // brings the thin bar back to empty.
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
    }

    @Override
    public void setImageURI(String url) {
        // The URL string is converted by FrescoUtils.parseUri before it reaches the
        // SimpleDraweeView.
        thumbView.setImageURI(FrescoUtils.parseUri(url));
    }

    /**
     * The volume dialog is built once and reused for later gestures. It is non-focusable and
     * non-touchable, so touches keep reaching the player underneath.
     */
    @Override
    protected void showVolumDialog(float deltaY, int volume) {
        super.showVolumDialog(deltaY, volume);
        if (volumeDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.jc_volume_dialog, null);
            volumeProgressBar = view.findViewById(R.id.volume_progressbar);
            volumeDialog = new Dialog(getContext(), R.style.jc_style_dialog_progress);
            volumeDialog.setContentView(view);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = volumeDialog.getWindow().getAttributes();
            // Placed at the left edge, centred vertically and shifted right by the
            // jc_volume_dialog_margin_left dimension.
            layoutParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
            layoutParams.x = getContext().getResources().getDimensionPixelOffset(R.dimen.jc_volume_dialog_margin_left);
            volumeDialog.getWindow().setAttributes(layoutParams);
        }
        // show() is called only when the dialog is hidden, while the progress is updated on every
        // call during the drag.
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        volumeProgressBar.setProgress(volume);
    }

    @Override
    protected void dismissVolumDialog() {
        super.dismissVolumDialog();
        // The dialog may never have been built if no volume gesture happened, hence the null
        // check.
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
    }

    @Override
    protected void showProgressDialog(float deltaX, String time, int seekTime, String totalTime, int totalTimeDuration) {
        super.showProgressDialog(deltaX, time, seekTime, totalTime, totalTimeDuration);

        // Built once like the volume dialog, with the same non-focusable, non-touchable flags so
        // the drag keeps reaching the player.
        if (progressDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.jc_progress_dialog, null);
            durationProgressBar = view.findViewById(R.id.duration_progressbar);
            currentTimeView = view.findViewById(R.id.tv_current);
            totalTimeView = view.findViewById(R.id.tv_duration);
            durationTipView = view.findViewById(R.id.duration_image_tip);
            progressDialog = new Dialog(getContext(), R.style.jc_style_dialog_progress);
            progressDialog.setContentView(view);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
            // Centred horizontally at the top, lowered by the jc_progress_dialog_margin_top
            // dimension.
            layoutParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
            layoutParams.y = getResources().getDimensionPixelOffset(R.dimen.jc_progress_dialog_margin_top);
            progressDialog.getWindow().setAttributes(layoutParams);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        currentTimeView.setText(time);
        totalTimeView.setText(" / " + totalTime);
        // Integer percentage of the seek target. Example: seekTime 30000 with totalTimeDuration
        // 120000 gives 25; a total of 0 or less gives 0 instead of dividing.
        durationProgressBar.setProgress(totalTimeDuration > 0 ? seekTime * 100 / totalTimeDuration : 0);
        // A positive deltaX shows the forward icon. Zero or negative shows the backward
        // icon.
        if (deltaX > 0) {
            durationTipView.setBackgroundResource(R.drawable.jc_forward_icon);
        } else {
            durationTipView.setBackgroundResource(R.drawable.jc_backward_icon);
        }
    }

    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected boolean onPlayError(String error) {
        // Every error is shown as a toast, and the method returns true whatever the error.
        ToastUtils.showToast(error);
        return true;
    }

    public static void setJcBuriedPointStandard(JCBuriedPointStandard jcBuriedPointStandard) {
        // The same reporter is also handed to the base class through setJcBuriedPoint, and being
        // static it applies to all instances.
        buriedPointStandard = jcBuriedPointStandard;
        setJcBuriedPoint(buriedPointStandard);
    }

    private void setTopUIVisibility(int visibility) {
        if (topUiHidden) {
            topContainer.setVisibility(INVISIBLE);
        } else {
            topContainer.setVisibility(visibility);
        }
    }

    @Override
    public void showWifiDialog() {
        // After the base class handling, the confirm button continues playback on mobile data and
        // the cancel button only dismisses the dialog.
        super.showWifiDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), (dialog, which) -> onWifiConfirmed(dialog, which));
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Playback is restarted before the acceptance is recorded in JCMediaUIManager.
     */
    void onWifiConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        continuePlayOnMobile();
        JCMediaUIManager.instance().setMobilePlayAccepted(true);
    }

    private void continuePlayOnMobile() {
        // The report is made before prepareVideo(), and only if a reporter is set.
        if (buriedPointStandard != null) {
            buriedPointStandard.onClickStartThumb(getVideoUrl(), mObjects);
        }
        // The hide timer is started right after prepareVideo so the preparing overlays collapse
        // without a touch.
        prepareVideo();
        scheduleHideUi();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Added to VideoHistoryManager only after super.onPrepared has run, once preparation has
        // finished.
        VideoHistoryManager.addToHistory(this);
    }

    /**
     * Layout is chosen from the state after super has run. For any event other than 7 the invalid-URL flag
     * is cleared afterwards. That also undoes a flag set by requestVideoUrl during case 7 unless
     * the event itself was 7.
     */
    @Override
    protected void setStateAndUi(int state, boolean refresh) {
        super.setStateAndUi(state, refresh);
        switch (mCurrentState) {
            // Timer handling by state: 1 and 2 start it, 5 and 6 cancel it, 0, 3 and 7 leave it as
            // it is, and a state outside these cases changes no layout here.
            case 0:
                setUiNormal();
                break;

            case 1:
                setUiPreparing();
                scheduleHideUi();
                break;

            case 2:
                setUiPlaying();
                scheduleHideUi();
                break;

            case 3:
                setUiBuffering();
                break;

            case 5:
                setUiPaused();
                cancelHideUi();
                break;

            case 6:
                setUiComplete();
                cancelHideUi();
                // Filled to 100 because setProgressAndTime may not deliver a final full value
                // before completion.
                bottomProgressBar.setProgress(100);
                break;

            case 7:
                refreshUiForState(refresh);
                break;
        }

        if (state != 7) {
            setVideoUrlInvalid(false);
        }
    }

    private void refreshUiForState(boolean refresh) {
        // Example: refresh false with position 0 calls requestVideoUrl; refresh false with
        // position 5000 and duration 60000, or any call with refresh true, calls setUiVideoReady.
        long currentPos = JCMediaManager.instance().getCurrentPosition();
        int duration = JCMediaManager.instance().getDuration();
        if (!refresh && (currentPos <= 0 || duration <= 0)) {
            requestVideoUrl();
        } else {
            setUiVideoReady();
        }
    }

    @Override
    protected void onPlayerTouch(MotionEvent event) {
        // Holding a finger pauses the hide timer and lifting or cancelling restarts it; moves and
        // other actions leave it alone.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelHideUi();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleHideUi();
                break;
        }
    }

    @Override
    protected void setProgressAndTime(final int percent, final int secondaryProgress, long currentTime, int totalTime) {
        super.setProgressAndTime(percent, secondaryProgress, currentTime, totalTime);

        // Zero values are skipped so a zero update cannot wipe the bar; resetProgressAndTime is
        // what clears it.
        if (percent != 0) bottomProgressBar.setProgress(percent);
        if (secondaryProgress != 0) bottomProgressBar.setSecondaryProgress(secondaryProgress);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // ACTION_DOWN on the surface needs nothing here because onPlayerTouch already cancels the
        // timer.
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    scheduleHideUi();
                    // When the inherited mChangePosition flag is set, the thin bar jumps straight
                    // to the seek target so it matches before playback reports the new position.
                    if (mChangePosition) {
                        int duration = JCMediaManager.instance().getDuration();
                        // A duration of 0 is treated as 1 to avoid dividing by zero. Example: seek to
                        // 45000 with duration 180000 gives 25.
                        int progress = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);

                        bottomProgressBar.setProgress(progress);
                    }

                    // A release that ended a seek or volume drag is not treated as a tap, so the
                    // layout is not toggled after a gesture.
                    if (!mChangePosition && !mChangeVolume) {
                        toggleUiByState();
                    }
                    break;
            }
        } else if (id == R.id.progress) {
            // While the seek bar is held the overlays must not collapse, so the timer is cancelled
            // on press and restarted on release.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelHideUi();
                    break;
                case MotionEvent.ACTION_UP:
                    scheduleHideUi();
                    break;
            }
        }
        // Own handling happens first; the result always comes from the base class onTouch.
        return super.onTouch(v, event);
    }

    private void handleVideoDetailUrl(String videoViewId, String videoUrl) {
        // Only view ids starting with the "VideoDetail" prefix are parsed as a URI whose
        // CategoryAlias and VideoId query values go on the bus with the resolved URL.
        if (videoViewId.startsWith("V" +
                "ideoDetail")) {
            try {
                Uri uri = Uri.parse(videoViewId);
                String videoAlias = uri.getQueryParameter("CategoryAlias");
                String videoId = uri.getQueryParameter("VideoId");
                BusProvider.getBus().post(new VideoUrlParseEvent(videoAlias, videoId, videoUrl));
            } catch (Exception e) {
                // Parse failures are printed and dropped, so no event is posted and playback
                // continues.
                e.printStackTrace();
            }

        }
    }
}
