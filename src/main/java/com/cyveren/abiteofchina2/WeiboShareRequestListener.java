/*
 * Receives the outcome of an asynchronous Weibo share request and moves it to the UI thread:
 * completion goes to WeiboShareSuccessRunnable, API errors to WeiboShareErrorRunnable and I/O
 * errors to WeiboShareFailRunnable. The response text and exception details are not passed on.
 */
package com.cyveren.abiteofchina2;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboException;

import java.io.IOException;

class WeiboShareRequestListener implements AsyncWeiboRunner.RequestListener {
    final ShareToSNSActivity activity;

    WeiboShareRequestListener(ShareToSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        activity.activityContext.runOnUiThread(new WeiboShareSuccessRunnable(this));
    }

    @Override
    public void onError(WeiboException exception) {
        activity.activityContext.runOnUiThread(new WeiboShareErrorRunnable(this));
    }

    @Override
    public void onIOException(IOException exception) {
        activity.activityContext.runOnUiThread(new WeiboShareFailRunnable(this));
    }
}
