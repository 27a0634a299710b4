/*
 * Wraps the Tencent QQ SDK in static calls. Sharing builds a Bundle of share fields and hands it,
 * with a Tencent instance from createInstance, to a QqShareTask on a new thread. Login and
 * user-info requests go straight to the SDK. The session getters read from the instance the SDK
 * returns. No Tencent object is kept between calls: every method calls createInstance again with
 * the same app id.
 */
package com.cyveren.social.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 腾讯QQ　分享工具类
 */
public class QqShareHelper {

    /**
     * 分享到qq
     *
     * @param activity
     * @param title
     * @param webUrl
     * @param text
     * @param imageUrl
     * @param appName
     * @param uiListener
     */
    public static void shareToQq(Activity activity, String title,
                                 String webUrl, String text, String imageUrl, String appName,
                                 IUiListener uiListener) {

        Bundle params = new Bundle();
        params.putString("title", title);// 标题
        params.putString("summary", text);// 摘要
        params.putString("targetUrl", webUrl);// 内容地址
        params.putString("imageUrl", imageUrl);
        params.putString("appName", appName);
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);

        // Request code 1 makes QqShareTask call shareToQQ. Codes 2 and 3 select Qzone sharing and
        // the t/add_pic_t request, which no method in this class passes.
        startShare(activity, params, uiListener, 1);
    }

    // 在新线程中执行分享，requestCode 为分享类型
    private static void startShare(Activity activity, Bundle params,
                                   IUiListener uiListener, int requestCode) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                activity);
        // The SDK call runs on the new thread, so startShare returns before the share starts and
        // results arrive only through uiListener.
        new Thread(new QqShareTask(requestCode, tencent, activity, params,
                uiListener)).start();
    }

    /**
     * QQ登录
     *
     * @param activity   上下文
     * @param uiListener 回调类
     */
    public static void login(Activity activity, IUiListener uiListener) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                activity);
        // "all" is the scope string given to login; the outcome reaches uiListener.
        tencent.login(activity, "all", uiListener);
    }

    /**
     * 请求获取QQ用户信息
     *
     * @param context
     * @param uiListener
     */
    public static void requestUserInfo(Context context, IUiListener uiListener) {
        // Wrapping the listener in UiListenerAdapter turns the request-level callbacks into
        // IUiListener ones: success delivers the JSON response, and any failure becomes
        // onError(null).
        Tencent.createInstance("YOUR_QQ_APP_ID", context)
                .requestAsync("user/get_simple_userinfo", null,
                        "GET", new UiListenerAdapter(uiListener), null);
    }

    public static boolean isLoggedIn(Context activity) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                activity);
        // Both conditions must hold, so a valid session that has no open id still counts as not
        // logged in.
        return tencent.isSessionValid() && tencent.getOpenId() != null;
    }

    public static String getOpenId(Context ctx) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                ctx);
        return tencent.getOpenId();
    }

    public static String getAccessToken(Context ctx) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                ctx);
        return tencent.getAccessToken();
    }

    public static long getExpiresIn(Context ctx) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                ctx);
        return tencent.getExpiresIn();
    }

    public static void logout(Context ctx) {
        // Any exception from creating the instance or from logging out is swallowed, so logout
        // never throws to its caller.
        try {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                    ctx);
            tencent.logout(ctx);
        } catch (Exception e) {
        }
    }
}
