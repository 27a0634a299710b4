/*
 * Each grid cell gets its own instance that holds that cell's ingredient. A click starts
 * IngredientDetailActivity from the owning fragment.
 */
package com.cyveren.abiteofchina2.fragment;

import android.content.Intent;
import android.view.View;

import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2.IngredientDetailActivity;
import com.cyveren.recipe.bean.ABiteOfChina2IngredientsBean.ABiteOfChina2IngredientBean;

/**
 * Opens the ingredient detail screen, passing the ingredient under "ingredient_bean".
 */
class IngredientClickListener implements View.OnClickListener {

	final IngredientsFragment fragment;
	private final ABiteOfChina2IngredientBean ingredient;

	IngredientClickListener(IngredientsFragment fragment, ABiteOfChina2IngredientBean ingredient) {
		this.fragment = fragment;
		this.ingredient = ingredient;
	}

	@Override
	public void onClick(View v) {
		// The intent is built on the application context App.instance, while the launch goes
		// through fragment.startActivity.
		Intent intent = new Intent(App.instance, IngredientDetailActivity.class);
		intent.putExtra("ingredient_bean", ingredient);
		fragment.startActivity(intent);
	}
}
