package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.recipe.bean.RecipeList;

/**
 * Removal dialog for a deleted favorite. Passes both the position and the recipe to collectRecipe.
 */
class FavoritesDeleteDialogListener implements DialogInterface.OnClickListener {
	final FavoritesItemLongClickListener parent;
	private final int position;
	private final RecipeList.Recipe recipe;

	FavoritesDeleteDialogListener(FavoritesItemLongClickListener paramInt1,
			int position, RecipeList.Recipe drecipe) {
		this.parent = paramInt1;
		this.position = position;
		this.recipe = drecipe;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Index 0 is the only entry; any other index does nothing.
		switch (paramInt) {
		case 0:
			parent.adapter.activity.collectRecipe(
					position, this.recipe);
		default:
			return;
		}
	}
}
