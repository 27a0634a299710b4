package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's Tencent class (served by no registry). It talks to no server.
 * login signs the device's QQ account (see TencentOpenAPI) in at once, with a new access token,
 * and answers through the listener; the session is kept in the app's preferences, so every new
 * instance sees it, until logout. getExpiresIn is the end of the session in epoch milliseconds.
 * Shares that carry a title and a target address succeed at once on the caller's thread;
 * requestAsync answers on a new thread, with ret 0 for a valid session.
 */
public class Tencent {

    private final SharedPreferences session;

    private Tencent(String appId, Context context) {
        session = context.getSharedPreferences("tencent_session_" + appId, Context.MODE_PRIVATE);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String token = TencentOpenAPI.newToken();
        session.edit().putString("openid", TencentOpenAPI.OPEN_ID).putString("access_token", token)
                .putLong("expires_at", System.currentTimeMillis() + TencentOpenAPI.EXPIRES_IN_SECONDS * 1000L)
                .commit();
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", TencentOpenAPI.OPEN_ID)
                    .put("access_token", token).put("expires_in", TencentOpenAPI.EXPIRES_IN_SECONDS));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(getAccessToken()) && getExpiresIn() > System.currentTimeMillis();
    }

    public String getOpenId() {
        return session.getString("openid", null);
    }

    public String getAccessToken() {
        return session.getString("access_token", null);
    }

    public long getExpiresIn() {
        return session.getLong("expires_at", 0);
    }

    public void logout(Context context) {
        session.edit().clear().commit();
    }

    public boolean ready(Context context) {
        return isSessionValid() && getOpenId() != null;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
            listener.onError(new UiError(-6, "title and targetUrl are needed", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }

    public void requestAsync(final String graphPath, Bundle params, String httpMethod,
                             final IRequestListener listener, final Object state) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject response = new JSONObject();
                    if (!isSessionValid()) {
                        response.put("ret", -1).put("msg", "not signed in");
                    } else if (graphPath.equals("user/get_simple_userinfo")) {
                        response.put("ret", 0).put("msg", "").put("nickname", TencentOpenAPI.NICKNAME)
                                .put("gender", "男").put("figureurl_1", "").put("figureurl_2", "")
                                .put("figureurl_qq_1", "").put("figureurl_qq_2", "");
                    } else {
                        response.put("ret", 0).put("msg", "ok")
                                .put("data", new JSONObject().put("id", String.valueOf(System.currentTimeMillis())));
                    }
                    listener.onComplete(response, state);
                } catch (JSONException e) {
                    listener.onJSONException(e, state);
                }
            }
        }).start();
    }
}
