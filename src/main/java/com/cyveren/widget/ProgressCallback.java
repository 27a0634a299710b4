/*
 * Turns each download event from ImageViewHolder into a Runnable posted to the owning view's
 * handler, so every view change runs on that handler's thread rather than on the caller's.
 */
package com.cyveren.widget;

import com.cyveren.lib.view.ImageViewHolder;

class ProgressCallback implements ImageViewHolder.ImageDownloadListener {

	final ProgressImageView progressImageView;

	ProgressCallback(ProgressImageView progressImageView) {
		this.progressImageView = progressImageView;
	}

	@Override
	public void onException() {

		progressImageView.handler.post(new ExceptionUpdater(this));

	}

	@Override
	public void onFinished() {
		progressImageView.handler.post(new FinishUpdater(this));
	}

	@Override
	public void onProgress(int progress) {

		progressImageView.handler.post(new ProgressUpdater(this, progress));
	}
}
