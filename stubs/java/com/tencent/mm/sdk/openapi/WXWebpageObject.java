package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's web page content (the SDK is not served under this package).
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
