/*
 * Click listener bound to a UserActivity whose onClick does nothing.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final UserActivity activity;

	NoOpClickListener(final UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
	}
}
