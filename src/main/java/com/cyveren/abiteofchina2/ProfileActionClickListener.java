/*
 * Click on the cover: the logged-in owner of the shown profile gets the cover menu, and everyone
 * else sees the cover photo.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.user.UserAccount;

class ProfileActionClickListener implements View.OnClickListener {
	final UserActivity activity;

	ProfileActionClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (UserAccount.getInstance(activity.applicationContext).isLoggedIn())
			try {
				// If this comparison throws, for example on a null account userId, the error is
				// logged and the click falls through to showCoverPhoto.
				if (UserAccount.getInstance(activity.applicationContext).userId.equals(activity.userId)) {
					activity.showCoverMenu();
					return;
				}
			} catch (final Exception e) {
				AppLogger.logThrowable(e);
			}

		activity.showCoverPhoto();
	}
}
