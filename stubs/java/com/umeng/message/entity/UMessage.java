// Stand-in for the UMeng push SDK (not served here): a push message, read from its JSON
// {"msg_id", "text", "after_open" (go_app | go_url | go_activity | go_custom), "url", "activity",
// "custom"}; a missing field reads as "".
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public String msg_id;
    public String text;
    public String after_open;
    public String url;
    public String activity;
    /** 自定义内容（通常是 JSON 文本） */
    public String custom;

    public UMessage(JSONObject json) {
        msg_id = json.optString("msg_id");
        text = json.optString("text");
        after_open = json.optString("after_open");
        url = json.optString("url");
        activity = json.optString("activity");
        custom = json.optString("custom");
    }
}
