/*
 * Static entry point for Sina Weibo: it configures the shared Weibo instance from manifest
 * metadata, runs the authorization dialog, fetches user info and posts statuses. Calls that need a
 * session first ask WeiboTokenStore.isLoggedIn. The fetch and share-with-authorize paths fall back
 * to authorize, using a callback that resumes the request after WeiboAuthListener has stored the
 * token. A WeiboException raised while starting a post is logged and forwarded to the caller's
 * listener.
 */
package com.cyveren.social.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyveren.lib.util.AppLogger;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Oauth2AccessTokenHeader;
import com.weibo.net.Utility;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

public class WeiboHelper {
    /**
     * Shared by the methods here and by FetchUserInfoCallback, which builds its runner from it;
     * its access token is the session state that baseParameters reads.
     */
    static Weibo weibo = Weibo.getInstance();

    /**
     * Filled by initConsumer from manifest metadata; authorize passes them to the Weibo instance
     * on every call.
     */
    public static String consumerKey = "";
    public static String consumerSecret = "";

    /**
     * Signals only whether authorization finished: onSuccess after the token is stored, onFailure
     * for exceptions, dialog errors and cancel alike.
     */
    public interface WeiboAuthCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * onSuccess receives the raw users/show JSON text.
     */
    public interface WeiboUserCallback {
        void onSuccess(String response);

        void onFailure();
    }

    /**
     * Precondition: the Weibo instance must already hold an access token, since its token string
     * is read directly. The callers here either check isLoggedIn first or run after authorization
     * has stored a token.
     */
    public static WeiboParameters baseParameters() {
        WeiboParameters params = new WeiboParameters();
        params.add("source", Weibo.getAppKey());
        params.add("access_token", weibo.getAccessToken().getToken());
        return params;
    }

    /**
     * 发布一条文字微博
     */
    private static String postStatus(Context context, Weibo weibo, String appKey, String weiboStatus,
                                     AsyncWeiboRunner.RequestListener requestListener) throws WeiboException {
        WeiboParameters params = new WeiboParameters();
        params.add("source", appKey);
        params.add("status", weiboStatus);
        String url = Weibo.SERVER + "statuses/update.json";
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
        weiboRunner.request(context, url, params, "POST", requestListener);
        // The method always returns an empty string; the request result arrives only through
        // requestListener.
        return "";
    }

    /**
     * 发布一条带图片地址的微博
     */
    private static String postStatusWithUrl(Context context, Weibo weibo, String appKey, String webUrl, String weiboStatus,
                                            AsyncWeiboRunner.RequestListener requestListener) throws WeiboException {
        WeiboParameters params = new WeiboParameters();
        params.add("source", appKey);
        params.add("status", weiboStatus);
        // The image is sent as an address in the url parameter of upload_url_text, not as uploaded
        // bytes.
        params.add("url", webUrl);
        String url = Weibo.SERVER + "statuses/upload_url_text.json";
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
        weiboRunner.request(context, url, params, "POST", requestListener);
        return "";
    }

    public static void authorize(Activity activity, WeiboAuthCallback callback) {
        // Consumer settings are applied again on each call, so values set by a later initConsumer
        // are used.
        weibo.setupConsumerConfig(consumerKey, consumerSecret);
        weibo.setRedirectUrl("http://www.app-site.example");
        weibo.authorize(activity, new WeiboAuthListener(callback, activity));
    }

    public static void fetchUserInfo(final Activity activity, final String userId, final WeiboUserCallback callback) {
        // Both branches use the same listener, so the caller's callback handles the response the
        // same way whether or not a login came first.
        final UserInfoResponseListener responseListener = new UserInfoResponseListener(callback, activity);
        // isLoggedIn may first reload the token from preferences.
        if (WeiboTokenStore.isLoggedIn(activity)) {
            WeiboParameters params = baseParameters();
            params.add("uid", userId);
            AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
            weiboRunner.request(activity, "https://api.weibo.com/2/users/show.json", params, "GET", responseListener);
        } else {
            // Without a session, authorization runs first. FetchUserInfoCallback then requests
            // with the uid saved during authorization; the userId argument is not used on this
            // path.
            authorize(activity, new FetchUserInfoCallback(activity, responseListener));
        }
    }

    /**
     * 分享到新浪微博，未授权时不做任何事
     *
     * @param context
     * @param status
     * @param imageUrl
     * @param requestListener
     */
    public static void shareStatus(Activity context, String status, String imageUrl, AsyncWeiboRunner.RequestListener requestListener) {
        // Unlike shareStatusWithAuthorize, this returns with no callback when there is no session,
        // so requestListener never hears of the skipped share.
        if (!WeiboTokenStore.isLoggedIn(context)) {
            return;
        }
        // A non-empty imageUrl selects the URL-image endpoint; with null or "" only the text is
        // posted.
        if (imageUrl != null && imageUrl.length() > 0) {
            try {
                postStatusWithUrl(context, weibo, Weibo.getAppKey(), imageUrl, status,
                        requestListener);
            } catch (WeiboException e) {
                AppLogger.logThrowable(e);
                requestListener.onError(e);
            }

        } else {
            try {
                postStatus(context, weibo, Weibo.getAppKey(), status,
                        requestListener);
            } catch (WeiboException e) {
                AppLogger.logThrowable(e);
                requestListener.onError(e);
            }
        }
    }

    /**
     * 初始化consumerKey与consumerSecret
     *
     * @param activity
     */
    public static void initConsumer(Context activity) {

        try {
            // ApplicationInfo.metaData is null when the manifest declares none. The resulting
            // NullPointerException is caught below, leaving both keys as they were.
            Bundle data = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;

            consumerKey = data.getString("sina_weibo_key") + "";
            consumerSecret = data.getString("sina_weibo_secret");
            AppLogger.error("-------WeiboHelper-------CONSUMER_KEY : " + consumerKey);
            weibo.setupConsumerConfig(consumerKey, consumerSecret);
            // Makes requests authorize with an OAuth 2 access-token header.
            Utility.setAuthorization(new Oauth2AccessTokenHeader());
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NullPointerException e) {

        }

    }

    /**
     * 分享到新浪微博，如有必要则弹出授权弹窗
     *
     * @param activity
     * @param status
     * @param imageUrl
     * @param requestListener
     */
    public static void shareStatusWithAuthorize(final Activity activity, final String status, final String imageUrl, final AsyncWeiboRunner.RequestListener requestListener) {
        // Without a session, authorize and let RetryShareCallback call this method again
        // afterwards; the return stops this pass from posting.
        if (!WeiboTokenStore.isLoggedIn(activity)) {
            authorize(activity, new RetryShareCallback(activity, status, imageUrl, requestListener));
            return;
        }
        // The toast is queued on the UI thread, and the post starts right after without waiting
        // for it.
        activity.runOnUiThread(new ShareToastRunnable(activity));
        if (imageUrl != null && imageUrl.length() > 0) {
            try {
                postStatusWithUrl(activity, weibo, Weibo.getAppKey(), imageUrl, status,
                        requestListener);
            } catch (WeiboException e) {
                AppLogger.logThrowable(e);
                requestListener.onError(e);
            }
        } else {
            try {
                postStatus(activity, weibo, Weibo.getAppKey(), status,
                        requestListener);
            } catch (WeiboException e) {
                AppLogger.logThrowable(e);
                requestListener.onError(e);
            }
        }
    }

    /**
     * WeiboAuthListener calls this on each successful authorization. It needs a token through
     * baseParameters, and its result goes to EmptyRequestListener, so neither success nor failure
     * is reported anywhere.
     */
    public static void followOfficialAccount(Context activity) {
        WeiboParameters params = baseParameters();
        params.add("uid", "1000000000");
        params.add("screen_name", "示例账号");
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
        weiboRunner.request(activity, "https://api.weibo.com/2/friendships/create.json", params, "POST", new EmptyRequestListener());
    }

}
