/*
 * Opens UserListActivity for the shown user's id with list index 0; FansListClickListener opens
 * the same screen with index 1.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class FollowersListClickListener implements View.OnClickListener {
	final UserActivity activity;

	FollowersListClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity.applicationContext, UserListActivity.class);
		intent.putExtra("user_id", activity.userId);
		intent.putExtra("user_list_activity_index", 0);
		activity.startActivity(intent);
	}
}
