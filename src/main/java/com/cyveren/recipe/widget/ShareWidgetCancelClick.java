/*
 * Hides the share widget when the cancel control is tapped.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class ShareWidgetCancelClick implements View.OnClickListener {
	ShareWidgetCancelClick(ShareWidget shareWidget) {
		this.owner = shareWidget;
	}

	final ShareWidget owner;

	@Override
	public void onClick(View v) {
		owner.hide();
	}

}
