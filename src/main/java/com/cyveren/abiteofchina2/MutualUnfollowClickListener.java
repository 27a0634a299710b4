/*
 * Handles the unfollow button on a user profile. Guests are sent to login; logged-in users get a
 * yes/no dialog whose positive button goes to MutualUnfollowConfirmClickListener, and the negative
 * button only closes it.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.user.UserAccount;

class MutualUnfollowClickListener implements View.OnClickListener {
	/**
	 * The confirm listener reaches activity.unfollowUser through this field.
	 */
	final UserActivity activity;

	MutualUnfollowClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Unfollowing needs login, then a confirmation; only the positive button unfollows, and
		// user.nick requires a loaded user.
		if (!UserAccount.getInstance(activity.applicationContext).isLoggedIn())
			activity.onLoginClick(activity.getResources().getString(R.string.need_login));
		else
			Toasts.newDialogBuilder(activity.activityContext)
					.setTitle("提示")
					.setMessage("是否要取消对" + activity.user.nick + "的关注")
					.setPositiveButton("是", new MutualUnfollowConfirmClickListener(this))
					.setNegativeButton("否", null)
					.show();
	}
}
