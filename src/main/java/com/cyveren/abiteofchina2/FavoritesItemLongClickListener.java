/*
 * Handles a long press on a favorite in state 1. It shows an untitled dialog with a single option,
 * and the FavoritesDeleteDialogListener it builds receives this row's position and recipe.
 */
package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

class FavoritesItemLongClickListener implements View.OnLongClickListener {
	final FavoritesRecipeAdapter adapter;
	private final int position;
	private final RecipeList.Recipe recipe;

	FavoritesItemLongClickListener(FavoritesRecipeAdapter adapter, int position,
			RecipeList.Recipe recipe) {
		this.adapter = adapter;
		this.position = position;
		this.recipe = recipe;
	}

	@Override
	public boolean onLongClick(View v) {
		String[] options = { "取消收藏" };
		new AlertDialog.Builder(this.adapter.activity.activityContext).setTitle("")
				.setItems(options,
						new FavoritesDeleteDialogListener(this, position, recipe))
				.show();
		// Returning true consumes the long press, so no ordinary click is also delivered for it.
		return true;
	}
}
