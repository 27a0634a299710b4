/*
 * Receives the activities request result and posts a success or error task to the fragment's
 * handler, so list and footer work runs there rather than inside the callback. isRefresh travels
 * with the success task and decides whether items are cleared.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class ActivitiesRequestCallback extends ApiRequest.Callback2 {

	final AcitivitiesFragmet acitivitiesFragmet;
	private final boolean isRefresh;

	ActivitiesRequestCallback(AcitivitiesFragmet acitivitiesFragmet,
			Class beanClass, boolean isRefresh) {
		super(beanClass);
		this.acitivitiesFragmet = acitivitiesFragmet;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(Bean bean) {
		this.acitivitiesFragmet.handler.post(new ActivitiesLoadSuccessTask(this,
				this.isRefresh, bean));
	}

	@Override
	public void onFailure(final Exception e) {
		this.acitivitiesFragmet.handler.post(new ActivitiesLoadErrorTask(this,e));

	}
}
