package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

/**
 * Long press on a deleted favorite. Its dialog has one item, at index 0, which removes the
 * favorite.
 */
class FavoritesItemLongClickListener implements View.OnLongClickListener {
	final FavoritesRecipeAdapter adapter;
	private final int position;
	private final RecipeList.Recipe recipe;

	FavoritesItemLongClickListener(FavoritesRecipeAdapter adapter, int positon,
			RecipeList.Recipe drecipe) {
		this.adapter = adapter;
		this.position = positon;
		this.recipe = drecipe;
	}

	@Override
	public boolean onLongClick(View paramView) {
		String[] arrayOfString = { "取消收藏" };
		new AlertDialog.Builder(this.adapter.activity.activityContext).setTitle("")
				.setItems(arrayOfString,
						new FavoritesDeleteDialogListener(this, position, recipe))
				.show();
		// Returning true consumes the press, so no ordinary click follows.
		return true;
	}
}
