/*
 * Registers this app's WeChat app id with a new WeChat API instance whenever a broadcast arrives,
 * whatever the intent carries.
 */
package com.cyveren.abiteofchina2.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyveren.social.wechat.WeChatShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        api.registerApp(WeChatShare.getAppId(context));
    }

}
