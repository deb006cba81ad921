/*
 * Stand-in for the video player library's base view JCVideoPlayer (fm.jiecao.jcvideoplayer_lib),
 * in the changed build the app was written against, which no registry serves. It has
 * the members the app's JCVideoPlayerStandardFresco overrides and calls, and the ones other app
 * classes call on that widget, under the names they use. It inflates the widget's layout, binds
 * the library's view ids, keeps the player state and calls the widget's hooks in a player's order
 * (set up, preparing, prepared, playing, paused, complete, error); JCMediaManager plays nothing
 * (see there). It has no fullscreen mode: the fullscreen button stays hidden.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;

public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    // States in mCurrentState: -1 before set-up, 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused,
    // 6 complete, 7 error.

    private static final int MSG_PROGRESS = 1;

    private static JCBuriedPoint jcBuriedPoint;

    /** Player state. */
    protected int mCurrentState = -1;
    /** Fullscreen; always false here. */
    protected boolean mIfCurrentIsFullscreen;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    /** Set-up arguments (objects[0] is the title). */
    protected Object[] mObjects;
    /** Vertical drag changes the volume. */
    protected boolean mChangeVolume;
    /** Horizontal drag seeks. */
    protected boolean mChangePosition;
    /** Seek target of the horizontal drag, ms. */
    protected int mSeekTimePosition;

    private SeekBar progressBar;
    private TextView currentTimeView, totalTimeView;
    private RelativeLayout surfaceContainer;

    private String url;
    private String videoId;
    private String videoViewId;
    private Map<String, String> mapHeadData;
    private boolean videoUrlInvalid;
    private long seekToInAdvance;
    private Runnable lifeCycle;
    private int[] disallowInterceptIds = new int[0];
    private boolean seekBarTracking;

    private float downX, downY;
    private long downPosition;
    private int downVolume;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** 播放器布局 */
    public abstract int getLayoutId();

    /** 加载布局并绑定控件 */
    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressBar = findViewById(R.id.progress);
        currentTimeView = findViewById(R.id.current);
        totalTimeView = findViewById(R.id.total);
        bottomContainer = findViewById(R.id.layout_bottom);
        surfaceContainer = findViewById(R.id.surface_container);
        topContainer = findViewById(R.id.layout_top);

        fullscreenButton.setVisibility(GONE);
        startButton.setOnClickListener(this);
        surfaceContainer.setOnClickListener(this);
        surfaceContainer.setOnTouchListener(this);
        progressBar.setOnTouchListener(this);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarTracking = false;
                if (isCurrentMediaListener() && (mCurrentState == 2 || mCurrentState == 5)) {
                    JCMediaManager.instance().seekTo((long) seekBar.getProgress() * JCMediaManager.instance().getDuration() / 100);
                    updateProgress();
                }
            }
        });
    }

    /**
     * 设置视频：videoId 为视频id，videoViewId 为页面标识。同一地址正在播放时不做改变并返回false
     */
    public boolean setUp(String url, String videoId, String videoViewId, String coverUrl, Object... objects) {
        if (isCurrentMediaListener() && mCurrentState != 0 && TextUtils.equals(url, this.url)) {
            return false;
        }
        this.url = url;
        this.videoId = videoId;
        this.videoViewId = videoViewId;
        this.mObjects = objects;
        seekToInAdvance = 0;
        reset();
        return true;
    }

    /** 换用新的播放地址和请求头重新播放 */
    protected void playResolvedUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.mapHeadData = headers;
        prepareVideo();
    }

    /** 设置播放请求头 */
    public void setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
    }

    /** 设置缩略图 */
    public void setImageURI(String url) {
    }

    public String getVideoUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoViewId() {
        return videoViewId;
    }

    /** 标记当前播放地址失效（正在重新获取），此时开始按钮不响应 */
    public void setVideoUrlInvalid(boolean invalid) {
        videoUrlInvalid = invalid;
    }

    protected Handler getMessageHandler() {
        return handler;
    }

    public static void setJcBuriedPoint(JCBuriedPoint buriedPoint) {
        jcBuriedPoint = buriedPoint;
    }

    /** 触摸时请求这些id的父控件不拦截触摸事件 */
    public void setRequestDisallowInterceptTouchEventIds(int... ids) {
        disallowInterceptIds = ids == null ? new int[0] : ids;
    }

    /** 准备完成时的回调 */
    public void setVideoPlayerLifeCycle(Runnable lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    /** 开始播放，非WiFi网络下先询问用户 */
    public void startPlayback() {
        if (TextUtils.isEmpty(url) || videoUrlInvalid) {
            return;
        }
        if (!JCMediaUIManager.instance().mobilePlayAccepted && !isWifiConnected()) {
            showWifiDialog();
            return;
        }
        if (jcBuriedPoint instanceof JCBuriedPointStandard) {
            ((JCBuriedPointStandard) jcBuriedPoint).onClickStartThumb(url, mObjects);
        }
        prepareVideo();
    }

    /** 从指定位置（毫秒）开始播放 */
    public void playFromPosition(long position) {
        seekToInAdvance = position;
        startPlayback();
    }

    public boolean isPlaying() {
        return mCurrentState == 2 && isCurrentMediaListener();
    }

    /** 当前播放位置（毫秒），未播放时为0 */
    public long getCurrentPosition() {
        // State 3 (buffering) is never entered here, since nothing reports buffering; the
        // library's player enters it from the media player's buffering info.
        return isCurrentMediaListener() && (mCurrentState == 2 || mCurrentState == 3 || mCurrentState == 5) ? JCMediaManager.instance().getCurrentPosition() : 0;
    }

    /** 停止播放并回到初始状态 */
    public void reset() {
        if (isCurrentMediaListener()) {
            JCMediaManager.instance().release();
        }
        resetProgressAndTime();
        setStateAndUi(0, false);
    }

    /** 准备播放当前地址 */
    protected void prepareVideo() {
        if (!isCurrentMediaListener()) {
            releaseAllVideos();
        }
        resetProgressAndTime();
        setStateAndUi(1, false);
        JCMediaManager.instance().prepare(this, url, mapHeadData);
    }

    /** 准备完成，开始播放 */
    public void onPrepared() {
        JCMediaManager manager = JCMediaManager.instance();
        if (seekToInAdvance > 0) {
            manager.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        }
        manager.start();
        setStateAndUi(2, false);
        if (lifeCycle != null) {
            lifeCycle.run();
        }
    }

    void onMediaError(String error) {
        onPlayError(error);
        setStateAndUi(7, false);
    }

    /** 设置播放状态；refresh 由子类使用 */
    protected void setStateAndUi(int state, boolean refresh) {
        mCurrentState = state;
        handler.removeMessages(MSG_PROGRESS);
        if (state == 2) {
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    }

    /** 消息处理 */
    protected void onHandleMessage(Message msg) {
        if (msg.what == MSG_PROGRESS && mCurrentState == 2 && isCurrentMediaListener()) {
            updateProgress();
            // Completion comes when the clock passes DEFAULT_DURATION, not at the media's real end
            // as in the library's player.
            if (JCMediaManager.instance().getCurrentPosition() >= JCMediaManager.instance().getDuration()) {
                JCMediaManager.instance().pause();
                setStateAndUi(6, false);
            } else {
                handler.sendEmptyMessageDelayed(MSG_PROGRESS, 300);
            }
        }
    }

    private void updateProgress() {
        long position = JCMediaManager.instance().getCurrentPosition();
        int duration = JCMediaManager.instance().getDuration();
        // The secondary (buffered) progress is always 0 here, where the library fills it from the
        // media player's buffering updates.
        setProgressAndTime(duration <= 0 ? 0 : (int) (position * 100 / duration), 0, position, duration);
    }

    /** 更新进度条和时间 */
    protected void setProgressAndTime(int progress, int secProgress, long currentTime, int totalTime) {
        if (!seekBarTracking) {
            progressBar.setProgress(progress);
        }
        progressBar.setSecondaryProgress(secProgress);
        currentTimeView.setText(formatTime(currentTime));
        totalTimeView.setText(formatTime(totalTime));
    }

    /** 重置进度条和时间 */
    protected void resetProgressAndTime() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeView.setText(formatTime(0));
        totalTimeView.setText(formatTime(0));
    }

    /** 非WiFi网络提示 */
    public void showWifiDialog() {
    }

    /** 播放出错提示，返回是否已处理 */
    protected boolean onPlayError(String error) {
        return false;
    }

    /** 重新获取播放地址时的遮罩（本播放器没有此视图） */
    protected void setReloadingOverlayVisibility(int visibility) {
    }

    /** 显示音量 */
    protected void showVolumDialog(float deltaY, int volumePercent) {
    }

    /** 隐藏音量 */
    protected void dismissVolumDialog() {
    }

    /** 显示拖动进度 */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    /** 隐藏拖动进度 */
    protected void dismissProgressDialog() {
    }

    /** 触摸事件 */
    protected void onPlayerTouch(MotionEvent event) {
    }

    /** 退出全屏（本播放器没有全屏） */
    protected void backFullscreen() {
    }

    /** 是否为当前播放的播放器 */
    protected boolean isCurrentMediaListener() {
        return JCMediaManager.instance().listener == this;
    }

    /** 停止当前播放 */
    public static void releaseAllVideos() {
        JCVideoPlayer current = JCMediaManager.instance().listener;
        if (current != null) {
            current.reset();
        } else {
            JCMediaManager.instance().release();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            if (mCurrentState == 2) {
                JCMediaManager.instance().pause();
                setStateAndUi(5, false);
            } else if (mCurrentState == 5) {
                JCMediaManager.instance().start();
                setStateAndUi(2, false);
            } else if (mCurrentState == 0 || mCurrentState == 6 || mCurrentState == 7) {
                startPlayback();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        onPlayerTouch(event);
        int id = v.getId();
        if (id == R.id.progress) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                requestDisallowIntercept(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                requestDisallowIntercept(false);
            }
        } else if (id == R.id.surface_container) {
            onSurfaceTouch(event);
        }
        return false;
    }

    /**
     * Drags on a playing or paused video: horizontal seeks, vertical changes the volume. A drag is
     * taken at half the touch slop, before the ancestors named in
     * setRequestDisallowInterceptTouchEventIds would take it as their own scroll.
     */
    private void onSurfaceTouch(MotionEvent event) {
        float deltaX = event.getX() - downX;
        float deltaY = event.getY() - downY;
        JCMediaManager manager = JCMediaManager.instance();
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                mChangeVolume = false;
                mChangePosition = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mChangeVolume && !mChangePosition && isCurrentMediaListener() && (mCurrentState == 2 || mCurrentState == 5)) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2;
                    if (Math.abs(deltaX) > slop) {
                        mChangePosition = true;
                        downPosition = manager.getCurrentPosition();
                        requestDisallowIntercept(true);
                    } else if (Math.abs(deltaY) > slop) {
                        mChangeVolume = true;
                        downVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                        requestDisallowIntercept(true);
                    }
                }
                if (mChangePosition) {
                    int duration = manager.getDuration();
                    mSeekTimePosition = (int) Math.max(0, Math.min(duration, downPosition + deltaX * duration / Math.max(1, getWidth())));
                    showProgressDialog(deltaX, formatTime(mSeekTimePosition), mSeekTimePosition, formatTime(duration), duration);
                } else if (mChangeVolume) {
                    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = Math.max(0, Math.min(max, downVolume + (int) (-deltaY * max / Math.max(1, getHeight()))));
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    showVolumDialog(-deltaY, max == 0 ? 0 : volume * 100 / max);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mChangePosition) {
                    dismissProgressDialog();
                    if (isCurrentMediaListener()) {
                        manager.seekTo(mSeekTimePosition);
                        updateProgress();
                    }
                }
                if (mChangeVolume) {
                    dismissVolumDialog();
                }
                requestDisallowIntercept(false);
                break;
        }
    }

    private void requestDisallowIntercept(boolean disallow) {
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            for (int id : disallowInterceptIds) {
                if (((View) parent).getId() == id) {
                    parent.requestDisallowInterceptTouchEvent(disallow);
                }
            }
        }
    }

    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
