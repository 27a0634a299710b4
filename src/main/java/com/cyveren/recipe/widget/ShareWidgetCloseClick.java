/*
 * Hides the share widget when the close control is tapped.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class ShareWidgetCloseClick implements View.OnClickListener {
	ShareWidgetCloseClick(ShareWidget shareWidget) {
		this.owner = shareWidget;
	}

	final ShareWidget owner;

	@Override
	public void onClick(View v) {
		owner.hide();
	}
}
