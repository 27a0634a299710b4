/*
 * Broadcast receiver that starts LoopServicePush only when AppSettings.isLoopPushExit() returns
 * true. Otherwise the broadcast is ignored.
 */
package com.cyveren.abiteofchina2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyveren.appsupport.AppSettings;

public class PushServiceStartReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(AppSettings.getInstance(context).isLoopPushExit()){
			Intent service = new Intent(context, LoopServicePush.class);
			context.startService(service);
		}
	}

}
