package com.tencent.tauth;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

import java.util.UUID;

/**
 * Stand-in for the old QZone open API (served by no registry). It talks to no server: it plays
 * the one QQ account of this device, whose open id it makes once per process and shares with
 * TAuthView and Tencent. A call with an access token (and, where asked, an open id) succeeds at
 * once on the caller's thread; without one it fails through onFail.
 */
public class TencentOpenAPI {

    static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "").toUpperCase();

    static final String NICKNAME = "QQ用户" + OPEN_ID.substring(0, 4);

    static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void openid(String accessToken, Callback callback) {
        if (TextUtils.isEmpty(accessToken)) {
            callback.onFail(-1, "access token is missing");
        } else {
            callback.onSuccess(new OpenId(OPEN_ID));
        }
    }

    public static void userInfo(String accessToken, String appId, String openId, Callback callback) {
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            callback.onFail(-1, "access token or open id is missing");
        } else {
            callback.onSuccess(new UserInfo(NICKNAME));
        }
    }

    public static void addShare(String accessToken, String appId, String openId, Bundle params, Callback callback) {
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            callback.onFail(-1, "access token or open id is missing");
        } else if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("url"))) {
            callback.onFail(-2, "title and url are needed");
        } else {
            callback.onSuccess(params.getString("url"));
        }
    }
}
