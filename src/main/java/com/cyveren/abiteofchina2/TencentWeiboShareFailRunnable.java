/*
 * Reports a failed Tencent Weibo share: it shows the failure toast and logs the share_qq_weibo
 * event with "1" through the application context, while success logs "0". The share screen stays
 * open.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.umeng.analytics.MobclickAgent;

class TencentWeiboShareFailRunnable implements Runnable {
    final TencentWeiboShareCallback callback;

    TencentWeiboShareFailRunnable(TencentWeiboShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toasts.showToast(callback.activity.activityContext, "分享到腾讯微博失败", Toast.LENGTH_SHORT);
        MobclickAgent.onEvent(callback.activity.activityContext.getApplicationContext(), "share_qq_weibo", "1");
    }
}
