/*
 * Opens the dish detail screen for the dish captured at construction and marks the launch as
 * coming from a comment tap.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.recipe.bean.DishList;

class DishCommentDetailClickListener implements View.OnClickListener {
    private final DishList.Dish dish;

    final DishListActivity activity;
    DishCommentDetailClickListener(DishListActivity activity, DishList.Dish dish) {

        this.activity = activity;
        this.dish = dish;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(App.instance.getApplicationContext(), DishDetailActivity.class);
        intent.putExtra("dish", dish);
        // Only this launcher adds the FromActivity extra; the other detail launchers here pass
        // just the dish.
        intent.putExtra("FromActivity", "Comment");
        activity.startActivity(intent);
    }
}
