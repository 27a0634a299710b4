/*
 * Handles the users/show response. It parses the JSON into a UserMessage, copies name, gender and
 * location into WeiboTokenStore's static fields and saves the token. It then reports to a
 * WeiboUserCallback; network and API errors become onFailure.
 */
package com.cyveren.social.sinaweibo;

import android.app.Activity;

import com.cyveren.lib.util.JsonBinder;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboException;

import java.io.IOException;

import org.json.JSONObject;

class UserInfoResponseListener implements AsyncWeiboRunner.RequestListener {

    private final WeiboHelper.WeiboUserCallback callback;
    private final Activity activity;

    UserInfoResponseListener(WeiboHelper.WeiboUserCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            UserMessage userMessage = (UserMessage) JsonBinder.toObject(obj, UserMessage.class);
            WeiboTokenStore.userName = userMessage.name;
            // Gender "f" is stored as "0"; any other value, "m" included, is stored as "1".
            WeiboTokenStore.gender = userMessage.gender.equals("f") ? "0" : "1";
            WeiboTokenStore.location = userMessage.location;
            WeiboTokenStore.saveToken(activity);
        } catch (Exception e) {

        }
        // Reached even when parsing or saving threw, so the callback gets the raw response whether
        // or not the store was updated.
        callback.onSuccess(response);
    }

    @Override
    public void onError(WeiboException e) {
        callback.onFailure();
    }

    @Override
    public void onIOException(IOException e) {
        callback.onFailure();
    }
}
