package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

class SecondUnfollowConfirmClickListener implements DialogInterface.OnClickListener {
	final SecondUnfollowClickListener parent;

	SecondUnfollowConfirmClickListener(final SecondUnfollowClickListener parent) {
		this.parent = parent;
	}

	/**
	 * Confirms the unfollow from the second dialog; which is ignored.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		parent.activity.unfollowUser();
	}
}
