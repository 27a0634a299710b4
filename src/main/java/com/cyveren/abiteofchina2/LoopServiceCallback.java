/*
 * Forwards a successful request result to push's uiHandler as message what 0, with the bean as
 * obj, to be handled on that handler's thread. Failures send nothing.
 */
package com.cyveren.abiteofchina2;

import android.os.Message;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class LoopServiceCallback extends ApiRequest.Callback2 {
    final LoopServicePush push;

    LoopServiceCallback(LoopServicePush push, Class beanClass) {
        super(beanClass);
        this.push = push;
    }

    @Override
    public void onSuccess(Bean bean) {
        push.uiHandler.sendMessage(Message.obtain(push.uiHandler, 0, bean));
    }

    @Override
    public void onFailure(Exception e) {
    }
}
