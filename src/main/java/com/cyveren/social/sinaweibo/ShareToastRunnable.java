/*
 * Shows a short toast announcing the Weibo share; WeiboHelper posts it through runOnUiThread so it
 * is shown on the UI thread.
 */
package com.cyveren.social.sinaweibo;

import android.app.Activity;
import android.widget.Toast;

import com.cyveren.appsupport.Util;

class ShareToastRunnable implements Runnable {
    private final Activity activity;

    ShareToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Util.showToastText(activity, "正在分享到新浪微博", Toast.LENGTH_SHORT);
    }
}
