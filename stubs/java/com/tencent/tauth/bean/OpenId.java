package com.tencent.tauth.bean;

/**
 * Stand-in for the old QZone SDK's open id result (served by no registry).
 */
public class OpenId {

    private final String openId;

    public OpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
