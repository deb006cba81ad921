// Stand-in for the WeChat SDK (not served here): a web page shared through WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
