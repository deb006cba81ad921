// Stand-in for the UMeng online config SDK (not served here): told of freshly fetched parameters.
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {

    /** 收到在线参数（名称 → 字符串值）；拉取失败时为 null */
    void onDataReceived(JSONObject json);
}
