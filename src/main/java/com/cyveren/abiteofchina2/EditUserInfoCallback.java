package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

/**
 * Result of a profile edit; both outcomes are handled later on handler, not in the callback.
 */
class EditUserInfoCallback extends ApiRequest.Callback2 {
	final UserActivity activity;

	EditUserInfoCallback(final UserActivity activity, final Class clz) {
		super(clz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Bean bean) {
		activity.handler.post(new EditUserInfoSuccessRunnable(this, bean));
	}

	@Override
	public void onFailure(final Exception error) {
		activity.handler.post(new EditUserInfoFailedRunnable(this, error));
	}
}
