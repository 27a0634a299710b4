package com.weibo.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the old Sina Weibo SDK's Weibo singleton (served by no registry). It talks to no
 * server and shows no page: authorize signs the device's Weibo account (a uid made once per
 * process) in at once, sets a new token on this instance, then hands access_token, expires_in
 * (seconds) and uid to the listener. No sign-in goes through an activity result, so
 * authorizeCallBack has nothing to handle. AsyncWeiboRunner answers the API calls.
 */
public class Weibo {

    public static final String SERVER = "https://api.weibo.com/2/";

    static final String UID = String.valueOf(2000000000L + new Random().nextInt(100000000));

    private static final long EXPIRES_IN_SECONDS = 30L * 24 * 3600;

    private static Weibo instance;

    private static String appKey = "";

    private Token accessToken;

    public static synchronized Weibo getInstance() {
        if (instance == null) {
            instance = new Weibo();
        }
        return instance;
    }

    public static String getAppKey() {
        return appKey;
    }

    public void setupConsumerConfig(String key, String secret) {
        appKey = key;
    }

    public void setRedirectUrl(String redirectUrl) {
    }

    public void authorize(Activity activity, WeiboDialogListener listener) {
        Token token = new Token(UUID.randomUUID().toString().replace("-", ""), "");
        token.setExpiresTime(String.valueOf(EXPIRES_IN_SECONDS));
        setAccessToken(token);
        Bundle values = new Bundle();
        values.putString("access_token", token.getToken());
        values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        values.putString("uid", UID);
        listener.onComplete(values);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public Token getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(Token accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null && !TextUtils.isEmpty(accessToken.getToken())
                && (accessToken.getExpiresTime() == 0 || accessToken.getExpiresTime() > System.currentTimeMillis());
    }
}
