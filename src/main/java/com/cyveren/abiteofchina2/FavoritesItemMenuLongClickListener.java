/*
 * Handles a long press on a favorite not in state 1 by showing an untitled dialog with two
 * options, passing the recipe and position to the dialog listener.
 */
package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

class FavoritesItemMenuLongClickListener implements View.OnLongClickListener {
	final FavoritesRecipeAdapter adapter;
	private final RecipeList.Recipe recipe;
	private final int position;

	FavoritesItemMenuLongClickListener(FavoritesRecipeAdapter adapter,
			RecipeList.Recipe recipe, int position) {
		this.adapter = adapter;
		this.recipe = recipe;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// The order here must match the indices FavoritesItemMenuDialogListener checks: entry 0
		// opens the recipe and entry 1 uncollects it, so reordering swaps the actions.
		String[] options = { "查看", "取消收藏" };
		new AlertDialog.Builder(adapter.activity.activityContext)
				.setTitle("")
				.setItems(options,
						new FavoritesItemMenuDialogListener(this, recipe, position))
				.show();

		return true;
	}
}
