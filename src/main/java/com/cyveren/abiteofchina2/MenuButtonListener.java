/*
 * Opens the home activity's menu through showMenu when the menu button is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class MenuButtonListener implements View.OnClickListener {
	MenuButtonListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showMenu();
	}

	final HomeActivity activity;
}
