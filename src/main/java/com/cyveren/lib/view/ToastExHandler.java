/*
 * Handler that cancels its ToastEx when message 1 arrives, the delayed message sent by show; other
 * codes are ignored.
 */
package com.cyveren.lib.view;

import android.os.Handler;
import android.os.Message;

class ToastExHandler extends Handler {
    final ToastEx toast;

    ToastExHandler(ToastEx toast) {
        this.toast = toast;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            toast.cancel();
        }
    }
}
