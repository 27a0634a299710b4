/*
 * Receives the Qzone share result in ShareToSNSActivity and moves both outcomes onto the UI
 * thread, passing only the failure message on; the error code and success result are dropped.
 */
package com.cyveren.abiteofchina2;

import com.tencent.tauth.http.Callback;

class QzoneShareCallback implements Callback {
    final ShareToSNSActivity activity;

    QzoneShareCallback(ShareToSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.runOnUiThread(new QzoneShareFailRunnable(this, message));
    }

    @Override
    public void onSuccess(Object result) {
        activity.runOnUiThread(new QzoneShareSuccessRunnable(this));
    }
}
