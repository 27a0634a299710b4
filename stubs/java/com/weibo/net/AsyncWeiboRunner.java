package com.weibo.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the old Sina Weibo SDK's request runner (served by no registry). It sends nothing
 * over the network: on a new thread it answers the API calls the app makes as the Weibo API
 * would, for the account signed in on the Weibo instance. A call needs that instance's valid
 * token (or an access_token parameter equal to it), else onError. users/show.json gives the
 * account's profile, statuses/update.json and statuses/upload_url_text.json need a status and
 * give the new post, friendships/create.json gives the followed user; other addresses are errors.
 */
public class AsyncWeiboRunner {

    private final Weibo weibo;

    public AsyncWeiboRunner(Weibo weibo) {
        this.weibo = weibo;
    }

    public interface RequestListener {

        void onComplete(String response);

        void onIOException(IOException e);

        void onError(WeiboException e);
    }

    public void request(Context context, final String url, final WeiboParameters params,
                        String httpMethod, final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(answer(url, params));
                } catch (WeiboException e) {
                    listener.onError(e);
                } catch (JSONException e) {
                    listener.onError(new WeiboException(e.getMessage()));
                }
            }
        }).start();
    }

    private String answer(String url, WeiboParameters params) throws WeiboException, JSONException {
        String token = params.getValue("access_token");
        if (!weibo.isSessionValid() || (token != null && !token.equals(weibo.getAccessToken().getToken()))) {
            throw new WeiboException("invalid_access_token");
        }
        if (url.endsWith("users/show.json")) {
            return new JSONObject().put("id", Weibo.UID).put("name", "微博用户" + Weibo.UID.substring(6))
                    .put("gender", "m").put("location", "").put("description", "")
                    .put("profile_image_url", "").put("avatar_large", "").toString();
        }
        if (url.endsWith("statuses/update.json") || url.endsWith("statuses/upload_url_text.json")) {
            if (TextUtils.isEmpty(params.getValue("status"))) {
                throw new WeiboException("status is needed");
            }
            return new JSONObject().put("id", System.currentTimeMillis()).put("text", params.getValue("status"))
                    .put("user", new JSONObject().put("id", Weibo.UID)).toString();
        }
        if (url.endsWith("friendships/create.json")) {
            return new JSONObject().put("id", params.getValue("uid"))
                    .put("screen_name", params.getValue("screen_name")).toString();
        }
        throw new WeiboException("unknown api: " + url);
    }
}
