/*
 * Passes the menu author's user id to the activity's onUserClick when the attached view is
 * clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class MenuAuthorClickListener implements View.OnClickListener {
	final MenuActivity activity;

	MenuAuthorClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onUserClick(activity.menuBean.author.user_id);
	}
}
