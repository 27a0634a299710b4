package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's request base (the SDK is not served under this package).
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
