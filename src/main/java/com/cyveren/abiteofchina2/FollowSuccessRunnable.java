/*
 * Runs on the handler after a follow succeeds: it shows a success toast and refreshes the
 * activity's list adapter.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;

class FollowSuccessRunnable implements Runnable {
	final FollowCallback parent;

	FollowSuccessRunnable(final FollowCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toasts.showToastText(parent.activity.activityContext, "添加关注成功", Toast.LENGTH_SHORT);
		parent.activity.adapter.notifyDataSetChanged();
	}
}
