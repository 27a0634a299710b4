/*
 * Handles the result of an unfollow request. On success it lowers the account's stored following
 * count and the shown user's followers_count by one, then posts UnfollowSuccessRunnable. On
 * failure it only posts UnfollowFailedRunnable, also to the activity's handler.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class UnfollowUserCallback extends ApiRequest.Callback2 {
	final UserActivity activity;

	UnfollowUserCallback(final UserActivity activity, final Class clz) {
		super(clz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Bean bean) {
		// Mirror of FollowCallback: counts drop by one here before posting to handler; parseInt
		// needs an integer string.
		int followCount = Integer.parseInt(UserAccount.getInstance(activity.applicationContext).getFollowing());
		followCount--;
		UserAccount.getInstance(activity.applicationContext).setFollowing(followCount);
		activity.user.followers_count--;
		activity.handler.post(new UnfollowSuccessRunnable(this));
	}

	@Override
	public void onFailure(final Exception error) {
		activity.handler.post(new UnfollowFailedRunnable(this));
	}
}
