/*
 * Builds analytics report payloads as JSON array strings. Each payload is an event object holding
 * the event id, the current time and a params object copied from an optional map. JSON failures
 * are printed, and toJsonArray then returns null.
 */
package com.lornenix.android.component.service.analyzer;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DataCreator {

    public static String createReport(String eventId) {
        return createReport(eventId, null);
    }

    public static String createReport(String eventId, Map<String, String> params) {
        JSONObject eventObj = buildEvent(eventId, params);
        return toJsonArray(eventObj);
    }

    /**
     * Varargs, so a single event becomes a one-element array such as [{"eventId":...}]. The result
     * is null only when jsonObjects itself is null or a put or toString throws.
     */
    private static String toJsonArray(JSONObject ...jsonObjects) {
        String jsonArr = null;
        if (jsonObjects != null) {
            try {
                JSONArray jsonArray = new JSONArray();
                int length = jsonObjects.length;
                for (int i = 0; i < length; i++) {
                    jsonArray.put(i, jsonObjects[i]);
                }
                jsonArr = jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArr;
    }

    private static JSONObject buildEvent(String eventId, Map<String, String> params) {
        JSONObject eventObj = null;
        try {
            eventObj = new JSONObject();
            eventObj.put("eventId", eventId);
            // Current time as milliseconds since the epoch.
            eventObj.put("eventTime", Calendar.getInstance().getTimeInMillis());
            // The params object is always included, and stays empty when params is null, so every
            // payload has the same shape.
            JSONObject paramObj = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    paramObj.put(entry.getKey(), entry.getValue());
                }
            }
            eventObj.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
            // Discards the partly built object so no incomplete event is returned.
            eventObj = null;
        }
        return eventObj;
    }
}
