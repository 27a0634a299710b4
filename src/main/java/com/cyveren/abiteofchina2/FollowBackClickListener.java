/*
 * Handles the follow-back button on a user profile. Guests are sent to login with the need_login
 * prompt; logged-in users follow the profile.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

class FollowBackClickListener implements View.OnClickListener {
	final UserActivity activity;

	FollowBackClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Same gate as FollowClickListener: log in first, otherwise follow this user.
		if (!UserAccount.getInstance(activity.applicationContext).isLoggedIn())
			activity.onLoginClick(activity.getResources().getString(R.string.need_login));
		else
			activity.followUser();
	}
}
