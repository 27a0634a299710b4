/*
 * Hands a finished request's bean to IngredientsFragment by posting an IngredientsLoadSuccessTask
 * to the fragment's handler, so the bean is used on that handler's thread and not on the
 * request's.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.webapi.bean.Bean;

/**
 * Success is posted to the fragment's handler. Failure is only logged.
 */
class IngredientsRequestCallback extends ApiRequest.Callback2 {

	final IngredientsFragment fragment;

	IngredientsRequestCallback(IngredientsFragment fragment, Class beanClass) {
		super(beanClass);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Bean bean) {
		this.fragment.handler.post(new IngredientsLoadSuccessTask(this, bean));
	}

	@Override
	public void onFailure(Exception e) {
		AppLogger.logThrowable(e);
	}
}
