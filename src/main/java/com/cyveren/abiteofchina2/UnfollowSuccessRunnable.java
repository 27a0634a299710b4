/*
 * After a successful unfollow, it shows a success toast and refreshes the list adapter; unlike the
 * failure path, it leaves relationship untouched.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class UnfollowSuccessRunnable implements Runnable {
	final UnfollowUserCallback parent;

	UnfollowSuccessRunnable(final UnfollowUserCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toasts.showToastText(parent.activity.activityContext, "取消关注成功", Toast.LENGTH_SHORT);
		parent.activity.adapter.notifyDataSetChanged();
	}
}
