package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.recipe.bean.RecipeList;

/**
 * Removal dialog for a deleted favorite. Passes both the position and the recipe to uncollectRecipe.
 */
class FavoritesDeleteDialogListener implements DialogInterface.OnClickListener {
	final FavoritesItemLongClickListener parent;
	private final int position;
	private final RecipeList.Recipe recipe;

	FavoritesDeleteDialogListener(FavoritesItemLongClickListener parent,
			int position, RecipeList.Recipe recipe) {
		this.parent = parent;
		this.position = position;
		this.recipe = recipe;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 is the only entry; any other index does nothing.
		switch (which) {
		case 0:
			parent.adapter.activity.uncollectRecipe(
					position, this.recipe);
		default:
			return;
		}
	}
}
