package com.cyveren.social.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyveren.lib.auth.HttpUtil;
import com.cyveren.lib.auth.OAuth;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.util.StringUtils;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Token;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboParameters;

/**
 * 新浪微博网页授权 for the JS bridge: the OAuth2 token flow in OAuthWebActivity. The token goes to
 * WeiboTokenStore, which the rest of the Weibo code shares, and posts go through the Weibo SDK as
 * WeiboHelper's do.
 */
public class SinaWeiboAuth extends OAuth {
    private final Context context;

    public SinaWeiboAuth(Context context) {
        // WeiboHelper.initConsumer must already have run, or the key and secret passed here are
        // empty.
        super(WeiboHelper.consumerKey, WeiboHelper.consumerSecret);
        this.context = context;
        buildAuthorizeUrl("https://api.weibo.com/oauth2/authorize", "http://www.app-site.example");
    }

    public boolean isAuthorized(Context context) {
        return WeiboTokenStore.isLoggedIn(context);
    }

    /**
     * Stores the token of the redirect; false when the result is not a successful authorization.
     */
    public boolean handleAuthResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode() || resultCode != Activity.RESULT_OK || data == null) {
            return false;
        }
        Bundle bundle = HttpUtil.parseUrlParams(data.getStringExtra("access_token_url"));
        String accessToken = bundle.getString("access_token");
        if (StringUtils.isEmpty(accessToken)) {
            return false;
        }
        Token weiboToken = new Token(accessToken, "");
        weiboToken.setExpiresTime(bundle.getString("expires_in"));
        WeiboTokenStore.setAccessToken(weiboToken);
        WeiboTokenStore.userId = bundle.getString("uid");
        WeiboTokenStore.saveToken(context);
        return true;
    }

    /**
     * Runs the callback given to authorize on a new thread.
     */
    public void onAuthorized() {
        startCallback();
    }

    /**
     * 发布一条微博, with the address of a picture when there is one. The result is not reported.
     */
    public void uploadStatus(Context context, String text, String imgUrl) {
        WeiboParameters params = new WeiboParameters();
        params.add("source", Weibo.getAppKey());
        params.add("status", text);
        String url = Weibo.SERVER + "statuses/update.json";
        if (!StringUtils.isEmpty(imgUrl)) {
            params.add("url", imgUrl);
            url = Weibo.SERVER + "statuses/upload_url_text.json";
        }
        new AsyncWeiboRunner(Weibo.getInstance()).request(context, url, params, "POST", new EmptyRequestListener());
    }

    @Override
    public void onLoadAuthorize(Context context) {
        // Restores the saved token when none is in memory.
        WeiboTokenStore.isLoggedIn(context);
    }

    @Override
    public void onAuthorizeFail(Context context) {
        WeiboTokenStore.clearToken(context);
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.add("client_id", getAppKey());
        params.add("response_type", "token");
        params.add("redirect_uri", getRedirectUrl());
        params.add("display", "mobile");
        return params;
    }
}
