/*
 * Failure path for an unfollow, which reaches the activity through its UnfollowUserCallback
 * parent; it is the reverse of FollowFailedRunnable, whose rollback maps 3 to 2.
 */
package com.cyveren.abiteofchina2;

class UnfollowFailedRunnable implements Runnable {
	final UnfollowUserCallback parent;

	UnfollowFailedRunnable(final UnfollowUserCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Rolls back relationship: 2 becomes 3, anything else 1; then updateFollowButton runs.
		if (parent.activity.user.relationship == 2)
            parent.activity.user.relationship = 3;
		else
            parent.activity.user.relationship = 1;
		parent.activity.updateFollowButton();
	}
}
