// Stand-in for the WeChat SDK (not served here): WeChat sign-in, of which the app only tests for
// the answer's type (it sends no sign-in request).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    public static class Resp extends BaseResp {
    }
}
