package com.tencent.tauth.http;

/**
 * Stand-in for the old QZone SDK's result callback (served by no registry).
 */
public interface Callback {

    void onSuccess(Object result);

    void onFail(int code, String message);
}
