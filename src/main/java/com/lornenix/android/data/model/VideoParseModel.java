/*
 * Turns the server's playback answer for one video into a decoded play URL plus request headers.
 * The headers are kept both as a map for use and as JSON text for storage. fromJson also hands the
 * URL and header text to the local store. VideoModel's factories read a play URL and player header
 * back through findVideoInfo, and parseHeadersJson rebuilds the map from the stored text.
 */
package com.lornenix.android.data.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.common.util.BASE64Utils;
import com.android.common.util.log.LogUtil;
import com.lornenix.android.data.local.EntityDataManager;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class VideoParseModel {

    private String playUrl;

    private Map<String, String> headers;

    private String headerJson;

    /**
     * Returns null for a null object. A header parsing error is logged and leaves headers null,
     * but headerJson is still taken from the header object, and the URL is saved either way.
     */
    public static VideoParseModel fromJson(String videoId, JSONObject object) {
        if (object == null)
            return null;
        VideoParseModel model = new VideoParseModel();
        // play_url arrives encoded and is decoded with BASE64Utils; a missing key passes "" to the
        // decoder.
        String url = BASE64Utils.decode(object.optString("play_url"));
        model.setPlayUrl(url);
        JSONObject headerObject = null;
        Map<String, String> headers = null;
        try {
            headerObject = object.optJSONObject("header");
            headers = parseHeaders(headerObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.setHeaders(headers);
        LogUtil.debug("requestVideoUrl videoId = " + videoId + ",videoUrl = " + url);
        // An absent header object is stored as "", which parseHeadersJson turns back into null.
        String headerJson = headerObject == null ? "" : headerObject.toString();
        model.setHeaderJson(headerJson);
        EntityDataManager.saveVideoInfo(videoId, url, headerJson);
        return model;
    }

    /**
     * Maps each key to its value as text through optString, so numbers and booleans become their
     * string form. A null object gives null and an empty object gives an empty map.
     */
    public static Map<String, String> parseHeaders(JSONObject object) throws Exception {
        if (object == null) return null;
        Map<String, String> map = new ArrayMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key != null) {
                String value = object.optString(key);
                if (value != null)
                    map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Null, empty or malformed text gives null. A parse failure is logged, not thrown.
     */
    public static Map<String, String> parseHeadersJson(String json) {
        try {
            if (!TextUtils.isEmpty(json))
                return parseHeaders(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaderJson(String headerJson) {
        this.headerJson = headerJson;
    }

    public String getHeaderJson() {
        return headerJson;
    }
}
