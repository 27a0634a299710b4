package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's shared message (the SDK is not served under this package).
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    public String title;

    public String description;

    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
