/*
 * Handles the activation response for the main activity. On success it stores the returned serial
 * under the "active_sn" preference, marks the active cache as active, and saves the broadcast as
 * update data when its type is 7. Failures are only logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.ActiveBean;
import com.cyveren.cache.ActiveCache;
import com.cyveren.cache.DataCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.webapi.bean.Bean;

class ActivationCallback extends ApiRequest.Callback2 {
	final MainActivity activity;

	ActivationCallback(MainActivity activity, Class<?> cls) {
		super(cls);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bean bean) {
		String key = "active_sn";
		String value = ((ActiveBean) bean).sn;
		PreferenceHelper
				.getInstance()
				.putString(
						activity.getBaseContext(),
						key,
						value);
		ActiveCache.getInstance(activity.applicationContext)
				.markActive();
		ActiveBean res = (ActiveBean) bean;
		// A null broadcast, or one of any other type, leaves the stored update data untouched.
		if (res.broadcast != null && res.broadcast.type == 7)
			DataCache.getInstance(activity.applicationContext).saveUpdateDuid(res.broadcast);
	}

	@Override
	public void onFailure(Exception e) {
		AppLogger.logThrowable(e);
	}
}
