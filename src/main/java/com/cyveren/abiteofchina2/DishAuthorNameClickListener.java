/*
 * Routes a tap on a dish author's name to the activity's user-click handler with that dish's
 * author, doing the same as DishAuthorClickListener.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.DishList;

class DishAuthorNameClickListener implements View.OnClickListener {
    private final DishList.Dish dish;

    final DishListActivity activity;
    DishAuthorNameClickListener(DishListActivity activity, DishList.Dish dish) {

        this.activity = activity;
        this.dish = dish;
    }

    @Override
    public void onClick(View v) {
        activity.onUserClick(dish.author);
    }
}
