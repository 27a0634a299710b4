/*
 * Receives the version-check outcome and posts it to the settings activity's handler as a success
 * or failure runnable, so all UI work runs on that handler's thread rather than the callback's
 * thread.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class CheckVersionRequestCallback extends ApiRequest.Callback2 {

	@Override
	public void onFailure(Exception e) {
		parent.settingActivity.handler.post(new CheckVersionFailRunnable(this, e));
	}

	@Override
	public void onSuccess(Bean bean) {
		parent.settingActivity.handler.post(new CheckVersionSuccessRunnable(this, bean));
	}

	CheckVersionRequestCallback(CheckVersionClickListener parent,
			Class<? extends Bean> beanClass) {
		super(beanClass);
		this.parent=parent;
	}
	final CheckVersionClickListener parent;

}
