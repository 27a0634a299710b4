/*
 * Positive button of the unfollow confirm dialog: it calls unfollowUser on the activity held by
 * the parent UnfollowClickListener, whatever button index arrives.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class UnfollowConfirmClickListener implements DialogInterface.OnClickListener {
	final UnfollowClickListener parent;

	UnfollowConfirmClickListener(final UnfollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		parent.activity.unfollowUser();
	}
}
