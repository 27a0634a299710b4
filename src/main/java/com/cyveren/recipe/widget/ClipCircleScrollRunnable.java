/*
 * Runnable wrapper that calls scrollImageToEdge on the image view, so the call can be posted or
 * scheduled.
 */
package com.cyveren.recipe.widget;

class ClipCircleScrollRunnable implements Runnable {
	ClipCircleScrollRunnable(ClipCircleImageView clipCircleImageView) {
		this.owner = clipCircleImageView;
	}

	final ClipCircleImageView owner;

	@Override
	public void run() {
		owner.scrollImageToEdge();
	}
}
