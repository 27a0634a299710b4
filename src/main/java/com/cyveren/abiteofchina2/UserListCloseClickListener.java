/*
 * Click listener that finishes the UserListActivity it holds, closing that screen.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class UserListCloseClickListener implements View.OnClickListener {
	final UserListActivity activity;

	UserListCloseClickListener(final UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
