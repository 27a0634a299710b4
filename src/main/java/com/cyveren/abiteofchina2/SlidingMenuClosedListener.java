/*
 * Receives the sliding menu's closed event for the home activity and takes no action on it.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.slidingmenu.SlidingMenu;

class SlidingMenuClosedListener implements SlidingMenu.OnClosedListener {
	SlidingMenuClosedListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
	}

	final HomeActivity activity;
}
