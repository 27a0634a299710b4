/*
 * Opens DishDetailActivity for one dish when its row is clicked, passing that dish as the "dish"
 * extra.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.recipe.bean.DishList;

class DishItemClickListener implements View.OnClickListener {
	final UserActivity activity;
	private final DishList.Dish dish;

	DishItemClickListener(final UserActivity activity, final DishList.Dish dish) {
		this.activity = activity;
		this.dish = dish;
	}

	@Override
	public void onClick(final View v) {
		 // The application context builds the intent, while the activity itself starts it.
		 final Intent i = new Intent(activity.applicationContext,
		 DishDetailActivity.class);
		 i.putExtra("dish", dish);
		 activity.startActivity(i);
	}
}
