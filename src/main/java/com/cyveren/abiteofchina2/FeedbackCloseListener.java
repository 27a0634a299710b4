/*
 * Closes the feedback screen by finishing the activity when its close view is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
	FeedbackCloseListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

	final FeedbackActivity activity;
}
