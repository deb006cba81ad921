// Stand-in for the WeChat SDK (not served here): receives what WeChat hands back to the app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    /** 微信发来的请求 */
    void onReq(BaseReq req);

    /** 微信对应用请求的应答 */
    void onResp(BaseResp resp);
}
