/*
 * Click on the avatar: the logged-in owner of the shown profile gets the avatar menu, and everyone
 * else sees the user photo.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.user.UserAccount;

class EditProfileClickListener implements View.OnClickListener {
	final UserActivity activity;

	EditProfileClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (UserAccount.getInstance(activity.applicationContext).isLoggedIn())
			try {
				// If this comparison throws, for example on a null account userId, the error is
				// logged and the click falls through to showUserPhoto.
				if (UserAccount.getInstance(activity.applicationContext).userId.equals(activity.userId)) {
					activity.showAvatarMenu();
					return;
				}
			} catch (final Exception e) {
				AppLogger.logThrowable(e);
			}

		activity.showUserPhoto();
	}
}
