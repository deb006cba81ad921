// Stand-in for the WeChat SDK (not served here): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** 唯一标识一个请求，原样带回应答 */
    public String transaction;
}
