/*
 * Click listener bound to a UserActivity whose onClick does nothing.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class NoOpThirdClickListener implements View.OnClickListener {
	final UserActivity activity;

	NoOpThirdClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
	}
}
