package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's "send a message" request (the SDK is not served under this
 * package). scene 0 is a chat, 1 the moments timeline.
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {

        public WXMediaMessage message;

        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
