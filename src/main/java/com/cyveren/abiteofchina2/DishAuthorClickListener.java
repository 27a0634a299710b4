/*
 * Opens the author of one dish when its view is tapped, passing the dish's author object to the
 * activity's user-click handler.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.DishList;

class DishAuthorClickListener implements View.OnClickListener {
    private final DishList.Dish dish;

    final DishListActivity activity;
    DishAuthorClickListener(DishListActivity activity, DishList.Dish dish) {

        this.activity = activity;
        this.dish = dish;
    }

    @Override
    public void onClick(View v) {
        activity.onUserClick(dish.author);
    }
}
