package com.cyveren.recipe.widget;

import com.cyveren.lib.view.ImageViewHolder;

/**
 * Hands the image that the holder has just shown, with its url, to the viewer's handler, which
 * keeps it for saving.
 */
class LargeImageLoadListener implements ImageViewHolder.ImageDownloadListener {
	LargeImageLoadListener(LargeSingleImageViewer largeSingleImageViewer, String url) {
		this.owner = largeSingleImageViewer;
		this.url = url;
	}

	final LargeSingleImageViewer owner;
	private final String url;

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onFinished() {
		owner.handler.obtainMessage(0, new Object[] { url, owner.diaryImageView.getDrawable() }).sendToTarget();
	}

	@Override
	public void onException() {
	}
}
