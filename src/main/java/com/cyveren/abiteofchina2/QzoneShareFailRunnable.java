/*
 * Reports a failed Qzone share on the UI thread: it shows a toast with the failure message
 * appended to a fixed prefix and logs a share_qzone MobclickAgent event with "1", where success
 * logs "0".
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.umeng.analytics.MobclickAgent;

class QzoneShareFailRunnable implements Runnable {
    final QzoneShareCallback callback;
    private final String message;

    QzoneShareFailRunnable(QzoneShareCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        Toasts.showToast(callback.activity.activityContext, "分享失败：" + message, Toast.LENGTH_SHORT);
        MobclickAgent.onEvent(callback.activity.applicationContext, "share_qzone", "1");
    }
}
