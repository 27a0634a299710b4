/*
 * After a successful download, notifies the optional RequestImageListener, hides the progress
 * overlay and shows the image.
 */
package com.cyveren.widget;

import android.view.View;

class FinishUpdater implements Runnable {

	final ProgressCallback owner;

	FinishUpdater(ProgressCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.progressImageView.requestImageListener!=null)
		  owner.progressImageView.requestImageListener.onFinished();
		owner.progressImageView.progressContainer.setVisibility(View.INVISIBLE);
		
		// Resets the bars to empty, with progressPast at zero width and progressFuture spanning
		// the container, so the next load's progress starts from the left edge.
		owner.progressImageView.progressPast
				.layout(0, owner.progressImageView.progressPast.getTop(), 0,
						owner.progressImageView.progressPast.getBottom());
		owner.progressImageView.progressFuture.layout(0,
				owner.progressImageView.progressFuture.getTop(),
				owner.progressImageView.progressContainer.getWidth(),
				owner.progressImageView.progressFuture.getBottom());
		owner.progressImageView.imageView.setVisibility(View.VISIBLE);
	}
}
