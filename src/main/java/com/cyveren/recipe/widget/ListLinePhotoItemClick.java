/*
 * Opens DishDetailActivity for the tapped photo cell, passing the cell's dish under the extra
 * "dish".
 */
package com.cyveren.recipe.widget;

import android.content.Intent;
import android.view.View;

import com.cyveren.abiteofchina2.DishDetailActivity;

class ListLinePhotoItemClick implements View.OnClickListener {
	private final com.cyveren.recipe.bean.DishRowList.DishCell dish;

	ListLinePhotoItemClick(ListLinePhotos listLinePhotos, com.cyveren.recipe.bean.DishRowList.DishCell dish) {
		this.owner = listLinePhotos;
		this.dish = dish;
	}

	final ListLinePhotos owner;

	@Override
	public void onClick(View v) {
		// Taps on cells are ignored while cellEnable is false.
		if (owner.cellEnable) {
			Intent intent = new Intent(owner.context, DishDetailActivity.class);
			intent.putExtra("dish", dish.dish);
			owner.context.startActivity(intent);
		}
	}

}
