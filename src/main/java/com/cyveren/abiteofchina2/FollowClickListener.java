/*
 * Follow button click: a logged-out viewer is sent to login with the need_login message, and a
 * logged-in viewer triggers followUser on the activity.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

class FollowClickListener implements View.OnClickListener {
	final UserActivity activity;

	FollowClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (!UserAccount.getInstance(activity.applicationContext).isLoggedIn())
			activity.onLoginClick(activity.getResources().getString(R.string.need_login));
		else
			activity.followUser();
	}
}
