/*
 * Opens RecipeActivity for the recipe bound to the tapped row and passes it under the "recipe"
 * extra. The recipe type must be one that putExtra accepts, such as Serializable or Parcelable.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.recipe.bean.RecipeList;

class IngredientDetailRecipeClickListener implements View.OnClickListener {
    final IngredientDetailAdapter adapter;
    private final RecipeList.Recipe recipe;

    IngredientDetailRecipeClickListener(IngredientDetailAdapter adapter, RecipeList.Recipe recipe) {
        this.adapter = adapter;
        this.recipe = recipe;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.applicationContext, RecipeActivity.class);
        intent.putExtra("recipe", recipe);
        adapter.activity.startActivity(intent);
    }
}
