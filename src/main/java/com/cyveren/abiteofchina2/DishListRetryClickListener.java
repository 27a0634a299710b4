/*
 * Handles the network view's retry tap by calling the activity's loadData with refresh set to
 * false.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class DishListRetryClickListener implements NetWorkView.NetWorkViewClickListener {

    final DishListActivity activity;
    DishListRetryClickListener(DishListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.loadData(false);
    }
}
