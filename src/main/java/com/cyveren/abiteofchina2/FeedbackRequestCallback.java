/*
 * Moves the feedback request's result onto the activity's handler: success posts
 * FeedbackSuccessRunnable, failure posts FeedbackFailureRunnable.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class FeedbackRequestCallback extends ApiRequest.Callback2 {

	FeedbackRequestCallback(FeedbackSubmitListener submitListener, Class beanType) {
		super(beanType);
		this.submitListener = submitListener;
	}

	@Override
	public void onSuccess(Bean bean) {
		submitListener.activity.handler.post(new FeedbackSuccessRunnable(this));
	}

	@Override
	public void onFailure(Exception exception) {
		// The exception travels with the runnable so that it can choose between the server's
		// message and the generic one.
		submitListener.activity.handler.post(new FeedbackFailureRunnable(this, exception));

	}

	final FeedbackSubmitListener submitListener;

}
