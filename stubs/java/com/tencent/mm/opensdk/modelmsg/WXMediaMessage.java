// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. The API reports WeChat installed only when the device has the
// package com.tencent.mm, and then hands requests to it; a callback intent delivered to the app's entry activity is parsed.
package com.tencent.mm.opensdk.modelmsg;

public final class WXMediaMessage {
    /** The content of a message (a web page, an image). */
    public interface IMediaObject {}

    public String title, description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {}

    public WXMediaMessage(IMediaObject mediaObject) { this.mediaObject = mediaObject; }
}
