/*
 * UI-thread half of a successful Qzone share: it shows the success toast and logs the share_qzone
 * event with "0", against "1" in QzoneShareFailRunnable.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.umeng.analytics.MobclickAgent;

class QzoneShareSuccessRunnable implements Runnable {
    final QzoneShareCallback callback;

    QzoneShareSuccessRunnable(QzoneShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toasts.showToast(callback.activity.activityContext, "分享成功", Toast.LENGTH_SHORT);
        MobclickAgent.onEvent(callback.activity.applicationContext, "share_qzone", "0");
    }
}
