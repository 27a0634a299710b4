/*
 * Result handler for the updateUid request sent from the home dialog: success is ignored and a
 * failure is only logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

class UpdateUidCallback extends ApiRequest.Callback2 {
	UpdateUidCallback(HomeUpdateUidDialogListener listener, Class beanType) {
		super(beanType);
		this.listener = listener;
	}

	@Override
	public void onSuccess(Bean bean) {
	}

	@Override
	public void onFailure(Exception e) {
		AppLogger.logThrowable(e);
	}

	final HomeUpdateUidDialogListener listener;
}
