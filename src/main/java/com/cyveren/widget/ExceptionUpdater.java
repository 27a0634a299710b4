/*
 * After a failed download, hides the progress overlay and clears the image, and leaves the image
 * view's visibility unchanged.
 */
package com.cyveren.widget;

import android.view.View;

class ExceptionUpdater implements Runnable {

	final ProgressCallback owner;

	ExceptionUpdater(ProgressCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progressImageView.progressContainer.setVisibility(View.INVISIBLE);
		owner.progressImageView.imageView.setImageDrawable(null);
	}
}
