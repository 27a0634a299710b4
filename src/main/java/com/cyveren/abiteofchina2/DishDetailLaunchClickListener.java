/*
 * Starts DishDetailActivity for one dish, handing the dish object over as the "dish" intent extra.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.recipe.bean.DishList;

class DishDetailLaunchClickListener implements View.OnClickListener {
    private final DishList.Dish dish;

    final DishListActivity activity;
    DishDetailLaunchClickListener(DishListActivity activity, DishList.Dish dish) {

        this.activity = activity;
        this.dish = dish;
    }

    @Override
    public void onClick(View v) {
        // Building the intent from the application context is enough, because the activity, not
        // that context, starts the new screen.
        Intent intent = new Intent(App.instance.getApplicationContext(), DishDetailActivity.class);
        intent.putExtra("dish", dish);
        activity.startActivity(intent);
    }
}
