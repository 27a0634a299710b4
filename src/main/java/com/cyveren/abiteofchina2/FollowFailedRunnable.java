/*
 * Rolls back relationship after a failed follow, 3 becoming 2 and anything else 0, then redraws
 * the follow button.
 */
package com.cyveren.abiteofchina2;

class FollowFailedRunnable implements Runnable {
	final FollowCallback parent;

	FollowFailedRunnable(final FollowCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.activity.user.relationship == 3)
            parent.activity.user.relationship = 2;
		else
            parent.activity.user.relationship = 0;
		parent.activity.updateFollowButton();
	}
}
