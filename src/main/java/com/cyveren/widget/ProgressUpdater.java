/*
 * Moves the boundary between the filled and unfilled bar views to match a download percentage.
 */
package com.cyveren.widget;

class ProgressUpdater implements Runnable {

	final ProgressCallback owner;
	private final int progress;

	ProgressUpdater(ProgressCallback owner, int progress) {
		super();
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void run() {
		// Multiplies before dividing so integer math keeps the value: a 200-pixel back at progress
		// 35 gives 70 pixels, while dividing 35 by 100 first would give 0.
		int pastWidth = owner.progressImageView.progressBack.getWidth() * progress / 100;
		owner.progressImageView.progressPast.layout(
				owner.progressImageView.progressPast.getLeft(),
				owner.progressImageView.progressPast.getTop(),
				owner.progressImageView.progressPast.getLeft() + pastWidth,
				owner.progressImageView.progressPast.getBottom());
		// progressFuture starts where progressPast now ends and keeps its own right edge, so the
		// two bars do not overlap.
		owner.progressImageView.progressFuture.layout(pastWidth
				+ owner.progressImageView.progressPast.getLeft(),
				owner.progressImageView.progressFuture.getTop(),
				owner.progressImageView.progressFuture.getRight(),
				owner.progressImageView.progressFuture.getBottom());
		owner.progressImageView.progressContainer.postInvalidate();
	}
}
