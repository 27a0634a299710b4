/*
 * Handles what 0 by casting obj to PushObjectBeans and passing it to handlePushObjects. The sender
 * must put that type in obj; other what values are ignored.
 */
package com.cyveren.abiteofchina2;

import android.os.Handler;
import android.os.Message;

import com.cyveren.recipe.bean.PushObjectBeans;

class LoopServiceHandler extends Handler {
    final LoopServicePush push;

    LoopServiceHandler(LoopServicePush push) {
        this.push = push;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            PushObjectBeans beans = (PushObjectBeans) msg.obj;
            push.handlePushObjects(beans);
        }
    }
}
