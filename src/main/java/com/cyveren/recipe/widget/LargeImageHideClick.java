/*
 * Closes the large image viewer when the bound view is tapped.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class LargeImageHideClick implements View.OnClickListener {
	LargeImageHideClick(LargeSingleImageViewer largeSingleImageViewer) {
		this.owner = largeSingleImageViewer;
	}

	final LargeSingleImageViewer owner;

	@Override
	public void onClick(View v) {
		owner.hide();
	}
}
