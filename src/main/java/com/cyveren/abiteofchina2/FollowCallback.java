/*
 * Handles the server reply to a follow request from UserActivity. On success it raises the
 * account's following count and the shown user's follower count, calls SocialShare.shareUser, then
 * posts FollowSuccessRunnable. On failure it posts FollowFailedRunnable, which rolls back the
 * relationship value.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.social.SocialShare;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

class FollowCallback extends ApiRequest.Callback2 {
	final UserActivity activity;

	FollowCallback(final UserActivity activity, final Class clz) {
		super(clz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Bean bean) {
		// Counters change here in the callback, not on handler; getFollowing must hold an integer
		// string or parseInt throws.
		int followCount = Integer.parseInt(UserAccount.getInstance(activity.applicationContext).getFollowing());
		// For example, a stored following value of "7" is saved as 8.
		followCount++;
		UserAccount.getInstance(activity.applicationContext).setFollowing(followCount);
		SocialShare.shareUser(activity.activityContext, activity.user);
		activity.user.followers_count++;
		activity.handler.post(new FollowSuccessRunnable(this));
	}

	@Override
	public void onFailure(final Exception error) {
		activity.handler.post(new FollowFailedRunnable(this));
	}
}
