/*
 * Receives the sliding menu's opened event for the home activity and takes no action on it.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.slidingmenu.SlidingMenu;

class SlidingMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	SlidingMenuOpenedListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
	}

	final HomeActivity activity;
}
