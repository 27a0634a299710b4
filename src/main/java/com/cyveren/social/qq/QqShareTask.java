/*
 * Runnable that performs one QQ operation, chosen by an integer type, using the Tencent instance,
 * activity, Bundle and listener fixed at construction; QqShareHelper starts it on a new thread.
 */
package com.cyveren.social.qq;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

class QqShareTask implements Runnable {
    private final int type;
    private final Tencent tencent;
    private final Activity activity;
    private final Bundle bundle;
    private final IUiListener listener;

    QqShareTask(int type, Tencent tencent, Activity activity, Bundle bundle, IUiListener listener) {
        this.type = type;
        this.tencent = tencent;
        this.activity = activity;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Type 1 shares to a friend, 2 to Qzone, and 3 posts the bundle to t/add_pic_t; any other
        // value does nothing, and the listener is never called.
        if (type == 1) { // QQ好友分享
            tencent.shareToQQ(activity, bundle, listener);
        } else if (type == 2) { // QQ空间分享
            tencent.shareToQzone(activity, bundle, listener);
        } else if (type == 3) { // 调用 t/add_pic_t 接口
            // When ready(activity) is false the request is skipped and the listener hears nothing.
            if (tencent.ready(activity)) {
                tencent.requestAsync("t/add_pic_t", bundle, "POST",
                        new UiListenerAdapter(listener), null);
            }
        }
    }
}
