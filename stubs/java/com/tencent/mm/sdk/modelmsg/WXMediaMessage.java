// Stand-in for the WeChat SDK (not served here): the message of a share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /**
     * The SDK types this as IMediaObject.
     */
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    /** 缩略图数据 */
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
