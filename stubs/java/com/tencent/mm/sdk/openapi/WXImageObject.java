package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/**
 * Stand-in for the WeChat SDK's image content (the SDK is not served under this package). The
 * stand-in sends nothing to WeChat, so it keeps nothing of the picture.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bitmap) {
    }
}
