package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's response (the SDK is not served under this package): the result
 * code and the transaction of the request it answers.
 */
public class BaseResp {

    public int errCode;

    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
