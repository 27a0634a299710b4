/*
 * Runs on the menu's handler after the server login that follows a third-party authorization
 * fails, and the kind of error decides the outcome. An IOException shows a string-resource toast.
 * An ApiException opens BindCyverenEmailActivity with the authorization id and channel. Any other
 * error shows a generic "authorization failed" toast.
 */
package com.cyveren.recipe.widget;

import android.content.Intent;
import android.widget.Toast;

import com.cyveren.abiteofchina2.BindCyverenEmailActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.error.ApiException;

import java.io.IOException;

class LoginFailureRunnable implements Runnable {
    final LoginRequestCallback callback;
    private final Exception error;
    private final String authId;
    private final int loginChannel;

    LoginFailureRunnable(LoginRequestCallback callback, Exception error, String authId, int loginChannel) {
        this.callback = callback;
        this.error = error;
        this.authId = authId;
        this.loginChannel = loginChannel;
    }

    @Override
    public void run() {
        try {
            Toasts.dismiss();
            if (error instanceof IOException) {
                Toasts.showToastRes(
                        callback.menu.activity, R.string.IOExceptionPoint, Toast.LENGTH_SHORT);
            } else if (error instanceof ApiException) {
                Intent bind2Cyveren = new Intent(
                        callback.menu.activity, BindCyverenEmailActivity.class);
                bind2Cyveren.putExtra("login_auid", authId);
                // The channel is sent as a string, so 2 becomes "2". The id is passed exactly as
                // received, even if it is null.
                bind2Cyveren.putExtra("login_channel", loginChannel + "");
                callback.menu.activity.startActivity(bind2Cyveren);
            } else {
                Toasts.showToast(callback.menu.activity, "授权失败", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Failures while showing toasts or starting the activity are logged and not rethrown.
            AppLogger.logThrowable(e);
        }
    }
}
