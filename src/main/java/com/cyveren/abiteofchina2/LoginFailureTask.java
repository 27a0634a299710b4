/*
 * Handles a failed third-party login on the login screen, and does nothing once the activity is
 * destroyed. It first dismisses what Toasts is showing, then branches on the exception type. An
 * IOException shows the I/O error toast. An ApiException opens BindCyverenEmailActivity with the
 * account id and channel, then closes the login screen. Anything else shows an
 * authorization-failed toast. Errors here are logged.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.error.ApiException;

import java.io.IOException;

class LoginFailureTask implements Runnable {
    final ThirdPartyLoginCallback callback;
    private final Exception exception;
    private final String auid;
    private final int channel;

    LoginFailureTask(ThirdPartyLoginCallback callback, Exception exception, String auid, int channel) {
        this.callback = callback;
        this.exception = exception;
        this.auid = auid;
        this.channel = channel;
    }

    @Override
    public void run() {
        if (callback.activity.isDestory()) {
            return;
        }
        try {
            Toasts.dismiss();
            if (exception instanceof IOException) {
                Toasts.showToast(callback.activity.activityContext, callback.activity.getString(R.string.IOExceptionPoint), Toast.LENGTH_SHORT);
            } else if (exception instanceof ApiException) {
                // The third-party account still needs to be bound to an email account
                Intent it = new Intent(callback.activity.applicationContext, BindCyverenEmailActivity.class);
                it.putExtra("login_auid", auid);
                // The channel is sent as a String, so 2 becomes "2", and the receiver must read it
                // with getStringExtra.
                it.putExtra("login_channel", channel + "");
                callback.activity.startActivity(it);
                callback.activity.finish();
            } else {
                Toasts.showToast(callback.activity.activityContext, "授权失败", Toast.LENGTH_SHORT);
            }
        } catch (final Exception e) {
            AppLogger.logThrowable(e);
        }
    }
}
