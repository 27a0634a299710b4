/*
 * Callbacks for when the large single-image viewer hides or shows; both are empty, so the activity
 * is unaffected.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.widget.LargeSingleImageViewer;

class LargeImageHideListener implements LargeSingleImageViewer.LargeImageViewHideListener {
	final UserActivity activity;

	LargeImageHideListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}
}
