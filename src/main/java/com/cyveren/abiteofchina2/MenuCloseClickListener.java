/*
 * Finishes the menu activity when the attached view is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class MenuCloseClickListener implements View.OnClickListener {
	final MenuActivity activity;

	MenuCloseClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
