/*
 * Positive button of an unfollow confirm dialog: any tap, whatever its index, calls unfollowUser
 * on the activity reached through the parent listener.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class MutualUnfollowConfirmClickListener implements DialogInterface.OnClickListener {
	final MutualUnfollowClickListener parent;

	MutualUnfollowConfirmClickListener(final MutualUnfollowClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		parent.activity.unfollowUser();
	}
}
