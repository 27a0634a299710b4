/*
 * Opens the dish detail screen for the dish captured at construction, using the same steps as
 * DishDetailLaunchClickListener.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.recipe.bean.DishList;

class DishDetailLaunchAltClickListener implements View.OnClickListener {
    private final DishList.Dish dish;

    final DishListActivity activity;
    DishDetailLaunchAltClickListener(DishListActivity activity, DishList.Dish dish) {

        this.activity = activity;
        this.dish = dish;
    }

    @Override
    public void onClick(View v) {
        // App.instance's context builds the intent, but the activity starts it.
        Intent intent = new Intent(App.instance.getApplicationContext(), DishDetailActivity.class);
        intent.putExtra("dish", dish);
        activity.startActivity(intent);
    }
}
