/*
 * Runs on the UI thread after a Weibo share completes: it shows the success toast, logs
 * share_weibo with "0", then finishes the share screen.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.umeng.analytics.MobclickAgent;

class WeiboShareSuccessRunnable implements Runnable {
    final WeiboShareRequestListener listener;

    WeiboShareSuccessRunnable(WeiboShareRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toasts.showToast(listener.activity.activityContext, "分享成功", Toast.LENGTH_SHORT);
        MobclickAgent.onEvent(listener.activity.activityContext.getApplicationContext(), "share_weibo", "0");
        // This is the only share result handler here that closes the activity.
        listener.activity.finish();
    }
}
