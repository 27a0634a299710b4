/*
 * Click listener for the photo row that does nothing when tapped.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class ListLinePhotosClick implements View.OnClickListener {
	ListLinePhotosClick(ListLinePhotos listLinePhotos) {
		this.owner = listLinePhotos;
	}

	final ListLinePhotos owner;

	@Override
	public void onClick(View v) {
	}

}
