/*
 * Opens the detail screen for the dish inside a list item bean.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.recipe.bean.DishListItemBean;

class DishListDetailClickListener implements View.OnClickListener {
    private final DishListItemBean bean;

    final DishListActivity activity;
    DishListDetailClickListener(DishListActivity activity, DishListItemBean bean) {

        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.applicationContext, DishDetailActivity.class);
        // Only the nested dish goes into the "dish" extra, not the whole list item bean, and the
        // intent is built from the activity's applicationContext field.
        intent.putExtra("dish", bean.dish);
        activity.startActivity(intent);
    }
}
