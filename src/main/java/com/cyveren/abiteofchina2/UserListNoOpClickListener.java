/*
 * Click listener bound to a UserListActivity whose onClick does nothing at all.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class UserListNoOpClickListener implements View.OnClickListener {
	final UserListActivity activity;

	UserListNoOpClickListener(final UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
	}
}
