/*
 * Applies a loaded UserInfoBean to the activity on its handler, and skips this if the activity is
 * already destroyed.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.appsupport.Toasts;
import com.cyveren.recipe.bean.UserInfoBean;

class UserInfoLoadedRunnable implements Runnable {
	final UserInfoLoadCallback parent;
	private final UserInfoBean userInfo;

	UserInfoLoadedRunnable(final UserInfoLoadCallback parent, final UserInfoBean userInfo) {
		this.parent = parent;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		try {
			if (parent.activity.isDestory())
                return;
			// All four fields are set before updateFollowButton and notifyDataSetChanged, because
			// the adapter's getCount reads user and the three lists.
			parent.activity.user = userInfo.userBean;
			parent.activity.recipes = userInfo.recipes;
			parent.activity.dishes = userInfo.dishes;
			parent.activity.favorites = userInfo.favors;
			parent.activity.updateFollowButton();
			parent.activity.adapter.notifyDataSetChanged();
			Toasts.dismiss();
		} catch (final Exception e) {
			// Any failure, such as a null userInfo, is logged, and fields assigned before it stay
			// assigned.
			AppLogger.logThrowable(e);
		}
	}
}
