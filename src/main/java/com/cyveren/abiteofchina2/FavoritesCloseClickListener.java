/*
 * Closes the favorites screen by finishing its activity when the attached view is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class FavoritesCloseClickListener implements View.OnClickListener {
	final MyFavoritesActivity activity;

	FavoritesCloseClickListener(MyFavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
