/*
 * Opens RecipeActivity for one menu recipe, passing the recipe as a serializable extra under
 * "recipe" along with analytics source 1101 and the menu id as the source item. Any exception
 * while building or starting the intent is logged, and the tap does nothing more.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;

class MenuRecipeClickListener implements View.OnClickListener {

	final MenuRecipeAdapter adapter;
	private final RecipeList.Recipe recipe;

	MenuRecipeClickListener(MenuRecipeAdapter recipeAdapter,
			RecipeList.Recipe recipe) {
		this.adapter = recipeAdapter;
		this.recipe = recipe;
	}

	@Override
	public void onClick(View view) {
		try {
			Intent intent = new Intent(
					this.adapter.activity.applicationContext,
					RecipeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(
					"recipe",
					this.recipe);
			intent.putExtras(bundle);
			intent.putExtra("analytics_source", 1101);
			intent.putExtra("analytics_source_item",
					this.adapter.activity.menuBean.id);
			this.adapter.activity.startActivity(intent);
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}
