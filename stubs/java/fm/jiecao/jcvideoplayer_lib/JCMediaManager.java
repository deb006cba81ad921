/*
 * Stand-in for the video player library's JCMediaManager (fm.jiecao.jcvideoplayer_lib), in the
 * changed build the app was written against, which no registry serves. The real one drives a
 * native media player; this one decodes nothing. Preparing opens the URL with the given headers
 * on a background thread and reports prepared when the server answers 2xx, an error otherwise,
 * on the main thread. Position runs on its own clock; the duration is DEFAULT_DURATION, as the
 * app hands the player none.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class JCMediaManager {

    static final int DEFAULT_DURATION = 60 * 1000;

    private static JCMediaManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The player view that owns the media now, null when released. */
    JCVideoPlayer listener;

    /** Raised by every prepare and release, so an answer for an older request is dropped. */
    private int generation;

    private int duration;

    private long position;

    /** Clock time when playback (re)started, -1 while not running. */
    private long startedAt = -1;

    /** 单例 */
    public static synchronized JCMediaManager instance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }

    /** 当前播放位置（毫秒） */
    public long getCurrentPosition() {
        long current = position + (startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt);
        return Math.min(current, duration);
    }

    /** 视频时长（毫秒），准备完成前为0 */
    public int getDuration() {
        return duration;
    }

    void prepare(JCVideoPlayer player, final String url, final Map<String, String> headers) {
        release();
        listener = player;
        final int token = generation;
        Thread thread = new Thread(() -> {
            String error = open(url, headers);
            mainHandler.post(() -> {
                if (token != generation || listener == null) {
                    return;
                }
                if (error == null) {
                    duration = DEFAULT_DURATION;
                    listener.onPrepared();
                } else {
                    listener.onMediaError(error);
                }
            });
        }, "JCMediaManager");
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers null when the server answers 2xx, else the error. */
    private static String open(String url, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            return code / 100 == 2 ? null : "HTTP " + code;
        } catch (Exception e) {
            return String.valueOf(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    void pause() {
        position = getCurrentPosition();
        startedAt = -1;
    }

    void seekTo(long ms) {
        // The seek takes effect at once, clamped to 0..duration; the real manager hands it to the
        // media player, which finishes seeking asynchronously.
        position = Math.max(0, Math.min(ms, duration));
        if (startedAt >= 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    void release() {
        generation++;
        listener = null;
        duration = 0;
        position = 0;
        startedAt = -1;
    }
}
