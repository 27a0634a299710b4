package com.tencent.tauth.bean;

/**
 * Stand-in for the old QZone SDK's user profile result (served by no registry).
 */
public class UserInfo {

    private final String nickName;

    public UserInfo(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
