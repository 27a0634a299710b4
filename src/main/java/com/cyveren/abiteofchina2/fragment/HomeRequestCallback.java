/*
 * Passes the episodes request outcome to the home fragment's handler. A success posts an update
 * task carrying the bean; a failure is logged first and then posts a task that only dismisses the
 * toast.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

class HomeRequestCallback extends ApiRequest.Callback2 {

	final HomeFragment homeFragment;

	HomeRequestCallback(HomeFragment homeFragment, Class beanClass) {
		super(beanClass);
		this.homeFragment = homeFragment;
	}

	@Override
	public void onSuccess(Bean bean) {
		this.homeFragment.handler.post(new HomeEpisodesUpdateTask(this,bean));
	}

	@Override
	public void onFailure(Exception e) {
		AppLogger.logThrowable(e);
		this.homeFragment.handler.post(new HomeCleanupTask(this));
	}
}
