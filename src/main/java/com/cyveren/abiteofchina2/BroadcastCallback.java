/*
 * Handles the home screen's broadcast request. On success it records the request time in
 * preferences, stores the received broadcast on the activity, swaps in a cached copy with the same
 * id, and one second later asks the activity to show it if needed. Failures are ignored.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.BroadcastBean;
import com.cyveren.cache.BroadcastCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.DateUtils;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.webapi.bean.Bean;

import java.util.Calendar;

class BroadcastCallback extends ApiRequest.Callback2 {
	BroadcastCallback(HomeActivity homeActivity, Class beanType) {
		super(beanType);
		this.activity = homeActivity;
	}

	@Override
	public void onSuccess(Bean bean) {
		Calendar calendar = Calendar.getInstance();
		PreferenceHelper.getInstance().putString(activity.applicationContext, "last_request_broadcast_time", DateUtils.format(calendar));
		activity.broadcast = (BroadcastBean) bean;
		// A cached broadcast with the same id replaces the server copy, so the cached object is
		// what showBroadcastIfNeeded later sees.
		BroadcastBean broadcastInCache = BroadcastCache.getInstance(activity.applicationContext).getBroadcast(activity.broadcast.id);
		if (broadcastInCache != null)
			activity.broadcast = broadcastInCache;
		activity.handler.postDelayed(new BroadcastRefreshRunnable(this), 1000L);
	}

	@Override
	public void onFailure(Exception exception) {
	}

	final HomeActivity activity;
}
