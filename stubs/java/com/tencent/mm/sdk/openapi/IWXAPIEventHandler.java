package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's callback interface (the SDK is not served under this package).
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
