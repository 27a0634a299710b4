/*
 * Click listener bound to a UserActivity whose onClick does nothing at all.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class NoOpSecondClickListener implements View.OnClickListener {
	final UserActivity activity;

	NoOpSecondClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
	}
}
