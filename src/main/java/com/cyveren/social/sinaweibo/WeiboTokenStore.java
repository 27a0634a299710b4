/*
 * Holds the Weibo session: the access token lives on the Weibo instance, while the user id, name,
 * gender and location are public static fields. saveToken writes the token, secret, user id and
 * expiry to preferences. restoreToken rebuilds a Token from them when none is loaded, and
 * isLoggedIn triggers that restore before checking session validity. clearToken removes the same
 * four keys and drops the in-memory token.
 */
package com.cyveren.social.sinaweibo;

import android.content.Context;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;
import com.weibo.net.Token;
import com.weibo.net.Weibo;

public class WeiboTokenStore {

    /**
     * Reassigned only by restoreToken, when it is null.
     */
    private static Weibo weibo = Weibo.getInstance();

    public static String appKey;
    public static String userId;
    public static String userName;
    public static String gender;
    public static String location;

    public static void setAccessToken(Token accessToken) {
        weibo.setAccessToken(accessToken);
    }

    public static boolean isLoggedIn(Context context) {

        // The restore runs only when no token is in memory, so a token already set, even an
        // expired one, is never replaced from preferences here.
        if (weibo == null || weibo.getAccessToken() == null) {
            restoreToken(context);
        }

        return weibo != null && weibo.isSessionValid();
    }

    public static void clearToken(Context context) {
        weibo.setAccessToken(null);
        PreferenceHelper.getInstance().remove(context, "sina_weibo_token");
        PreferenceHelper.getInstance().remove(context, "sina_weibo_token_secret");
        PreferenceHelper.getInstance().remove(context, "sina_weibo_userid");
        PreferenceHelper.getInstance().remove(context, "sina_weibo_expire");
    }

    /**
     * Precondition: the Weibo instance must hold a token, since its getters are called on it.
     * userId is written as it stands, null included.
     */
    public static void saveToken(Context context) {
        AppLogger.error("----SinaWeibo.saveToken----" + "getExpiresTime(): " + weibo.getAccessToken().getExpiresTime());
        PreferenceHelper.getInstance().putString(context, "sina_weibo_token", weibo.getAccessToken().getToken());
        PreferenceHelper.getInstance().putString(context, "sina_weibo_token_secret", weibo.getAccessToken().getSecret());
        PreferenceHelper.getInstance().putString(context, "sina_weibo_userid", WeiboTokenStore.userId);
        // The expiry is stored as text by appending "", and restoreToken reads it back with
        // Long.parseLong.
        PreferenceHelper.getInstance().putString(context, "sina_weibo_expire", weibo.getAccessToken().getExpiresTime() + "");
    }

    public static Token getToken(Context context) {
        // With a non-null instance the token is returned as it stands, null included, and
        // preferences are not read.
        if (weibo != null) {
            return weibo.getAccessToken();
        }
        restoreToken(context);
        return weibo.getAccessToken();
    }

    private static void restoreToken(Context context) {
        if (weibo == null) {
            weibo = Weibo.getInstance();
        }
        String token = PreferenceHelper.getInstance().getString(context, "sina_weibo_token");
        AppLogger.error("--------SinaWeibo.initToken----");
        // A missing or empty saved token leaves the in-memory token and userId untouched.
        if (!StringUtils.isEmpty(token)) {
            Token accessToken = new Token(token);
            accessToken.setToken(token);
            String expireTime = PreferenceHelper.getInstance().getString(context, "sina_weibo_expire");
            if (!StringUtils.isEmpty(expireTime)) {
                // An expiry that cannot be parsed is ignored, and the token keeps whatever expiry
                // the Token constructor gave it.
                try {
                    accessToken.setExpiresTime(Long.parseLong(expireTime));
                } catch (Exception e) {
                }
            }
            setAccessToken(accessToken);
            // userId is restored only together with a token.
            WeiboTokenStore.userId = PreferenceHelper.getInstance().getString(context, "sina_weibo_userid");
        }
    }
}
