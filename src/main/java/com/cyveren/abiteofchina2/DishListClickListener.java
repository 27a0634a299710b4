/*
 * Launches the dish list for this activity's recipe with fixed extras.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

/**
 * The "全部N条" dishes row opens the dishes made from this recipe.
 */
class DishListClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    DishListClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        // List type 0 makes DishListAdapter render the dishes as cards with like, comment and
	        // share.
	        Intent intent = new Intent(activity.getApplicationContext(), DishListActivity.class);
	        intent.putExtra("recipe", activity.recipe);
	        intent.putExtra("dish_list_type", 0);
	        intent.putExtra("dish_list_title", "这道菜的作品");
	        activity.startActivity(intent);
	    }
	}
