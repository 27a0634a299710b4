/*
 * Acts on the two-item menu shown for a favorite not in state 1. Index 0 opens the recipe, index 1
 * has the favorites activity uncollect it at the stored position, and any other index does
 * nothing.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.recipe.bean.RecipeList;

class FavoritesItemMenuDialogListener implements DialogInterface.OnClickListener {
	final FavoritesItemMenuLongClickListener parent;
	private final RecipeList.Recipe recipe;
	private final int position;

	FavoritesItemMenuDialogListener(
			FavoritesItemMenuLongClickListener parent, RecipeList.Recipe recipe,
			int position) {
		this.parent = parent;
		this.recipe = recipe;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0)
			parent.adapter.activity.openRecipe(
					this.recipe);
		else if (which == 1)
			parent.adapter.activity.uncollectRecipe(
					this.position, this.recipe);
	}
}
