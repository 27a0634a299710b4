/*
 * Reports a successful Tencent Weibo share: it shows the success toast and logs share_qq_weibo
 * with "0". Unlike WeiboShareSuccessRunnable it does not finish the activity.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.umeng.analytics.MobclickAgent;

class TencentWeiboShareSuccessRunnable implements Runnable {
    final TencentWeiboShareCallback callback;

    TencentWeiboShareSuccessRunnable(TencentWeiboShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toasts.showToast(callback.activity.activityContext, "分享到腾讯微博成功", Toast.LENGTH_SHORT);
        MobclickAgent.onEvent(callback.activity.activityContext.getApplicationContext(), "share_qq_weibo", "0");
    }
}
