/*
 * Runs on the UI thread when the Weibo share request fails with an IOException: it shows the
 * failure toast and logs share_weibo with "1", leaving the share screen open.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.umeng.analytics.MobclickAgent;

class WeiboShareFailRunnable implements Runnable {
    final WeiboShareRequestListener listener;

    WeiboShareFailRunnable(WeiboShareRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toasts.showToast(listener.activity.activityContext, "分享失败", Toast.LENGTH_SHORT);
        MobclickAgent.onEvent(listener.activity.activityContext.getApplicationContext(), "share_weibo", "1");
    }
}
