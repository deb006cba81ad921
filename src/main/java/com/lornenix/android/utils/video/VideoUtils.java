/*
 * Display and playback helpers for videos. formatPlayCount and formatSurplusCount abbreviate large
 * counts with localized ten-thousand and hundred-million unit strings. getPlayUrl and
 * parseVideoHeaders read playback data from a VideoModel and fall back to VideoManager's per-id
 * lookup. buildVideoUrl appends category and id query parameters.
 */
package com.lornenix.android.utils.video;

import android.content.Context;
import android.text.TextUtils;

import com.lornenix.android.R;
import com.lornenix.android.component.service.video.VideoManager;
import com.lornenix.android.data.model.VideoModel;
import com.lornenix.android.data.model.VideoParseModel;

import java.util.Locale;
import java.util.Map;

public class VideoUtils {

  public static String formatPlayCount(Context context, long playCount) {
    String result = "";
    if (playCount > 100000000) {
      // Above 10^8, the count is divided by 10^8 and rounded half-up to a whole number, so
      // 250,000,000 gives 3. Exactly 100,000,000 goes to the next branch instead and shows 10000
      // with the wan string.
      result = String.format(Locale.getDefault(), "%.0f", playCount * 1.0 / 100000000);
      result = String.format(context.getString(R.string.video_pv_yi), result);
    } else if (playCount >= 10000) {
      // From 10^4 up to 10^8, the count is divided by 10^4 and rounded half-up, so 15,500 gives 2.
      // Counts below 10^4 are shown as the plain number.
      result = String.format(Locale.getDefault(), "%.0f", playCount * 1.0 / 10000);
      result = String.format(context.getString(R.string.video_pv_wan), result);
    } else {
      result = Long.toString(playCount);
    }
    return result;
  }

  /**
   * Source order: the model's playUrl, then VideoManager by id, then the fixed fallback address, so
   * the result is never empty.
   */
  public static String getPlayUrl(VideoModel videoModel) {
    String playUrl = videoModel.getPlayUrl();
    if (TextUtils.isEmpty(playUrl)) {

      playUrl = VideoManager.getInstance().getUrl(videoModel.getId());
      if (TextUtils.isEmpty(playUrl)) { // 兜底地址
        // The system property, when set, replaces the fixed fallback address.
        playUrl = System.getProperty("lornenix.video.fallback", "http://v7.pstatp.com/7df7fc95181687860311151e74fedd53/57949f4d/video/c/b07246b72fe142ab9860dd7eaf3879c9");
      }
    }
    return playUrl;
  }

  public static String buildVideoUrl(String url, String categoryAlias, String videoId) {
    // categoryAlias and videoId are concatenated as given, so they must already be URL-safe, and
    // url must not already contain a query string.
    return url + "?CategoryAlias=" + categoryAlias + "&VideoId=" + videoId;
  }

  public static String formatSurplusCount(Context context, long count) {
    String result = "";
    // Uses the same thresholds and rounding as formatPlayCount, with the surplus-count strings in
    // place of the play-count ones.
    if (count > 100000000) {
      result = String.format(Locale.getDefault(), "%.0f", count * 1.0 / 100000000);
      result = String.format(context.getString(R.string.surplus_video_yi_num), result);
    } else if (count >= 10000) {
      result = String.format(Locale.getDefault(), "%.0f", count * 1.0 / 10000);
      result = String.format(context.getString(R.string.surplus_video_wan_num), result);
    } else {
      result = Long.toString(count);
    }
    return result;
  }

  /**
   * The model's headerJson takes precedence over VideoManager's headers for the id; returns null when both
   * are empty.
   */
  public static Map<String, String> parseVideoHeaders(VideoModel videoModel) {
    Map<String, String> headers = null;
    String headerJson = videoModel.getHeaderJson();
    if (!TextUtils.isEmpty(headerJson)) {
      headers = VideoParseModel.parseHeadersJson(headerJson);
    } else {
      // The manager is consulted only when the model's own header JSON is empty.
      headerJson = VideoManager.getInstance().getHeaderJson(videoModel.getId());
      if (!TextUtils.isEmpty(headerJson)) {
        headers = VideoParseModel.parseHeadersJson(headerJson);
      }
    }
    return headers;
  }
}
