package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.cache.IngredientsCache;

/**
 * Adds the recipe's ingredients to the local shopping list, or takes them off it again.
 */
class ShoppingListClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    ShoppingListClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        IngredientsCache cache = IngredientsCache.getInstance(activity.applicationContext);
	        if (cache.getIngredient(activity.recipe.cook_id) == null) {
	            cache.saveIngredient(activity.recipe);
	        } else {
	            cache.removeIngredient(activity.recipe);
	        }
	        activity.updateShoppingButton();
	    }
	}
