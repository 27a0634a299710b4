/*
 * Opens UserListActivity for the shown user's id with list index 1, the same screen that
 * FollowersListClickListener opens with index 0.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class FansListClickListener implements View.OnClickListener {
	final UserActivity activity;

	FansListClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent i = new Intent(activity.applicationContext, UserListActivity.class);
		i.putExtra("user_id", activity.userId);
		i.putExtra("user_list_activity_index", 1);
		activity.startActivity(i);
	}
}
