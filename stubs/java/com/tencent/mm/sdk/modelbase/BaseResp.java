// Stand-in for the WeChat SDK (not served here): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 结果码 */
    public interface ErrCode {
        /**
         * The SDK's ErrCode also defines failure codes.
         */
        int ERR_OK = 0;
    }

    public int errCode;
    /** 对应请求的 transaction */
    public String transaction;
}
