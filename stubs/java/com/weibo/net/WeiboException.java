package com.weibo.net;

/**
 * Stand-in for the old Sina Weibo SDK's error (the SDK is served by no registry).
 */
public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }
}
