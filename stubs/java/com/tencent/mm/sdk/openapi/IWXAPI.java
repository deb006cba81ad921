// Stand-in for the WeChat SDK (not served here): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** 向微信注册应用 */
    boolean registerApp(String appId);

    /** 微信是否已安装 */
    boolean isWXAppInstalled();

    /** 发送请求，应答交给应用的 wxapi.WXEntryActivity */
    boolean sendReq(BaseReq req);

    /** 从微信启动的 Intent 中取出应答并交给 handler */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
