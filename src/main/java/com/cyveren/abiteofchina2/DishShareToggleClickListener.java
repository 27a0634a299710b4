/*
 * Toggles the activity's share widget for one dish.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.DishList;

class DishShareToggleClickListener implements View.OnClickListener {
    private final DishList.Dish dish;

    final DishListActivity activity;
    DishShareToggleClickListener(DishListActivity activity, DishList.Dish dish) {

        this.activity = activity;
        this.dish = dish;
    }

    @Override
    public void onClick(View v) {
        // A visible widget is hidden. Otherwise the dish is bound before show, so the widget opens
        // with this dish's data.
        if (activity.shareWidget.getVisibility() == View.VISIBLE) {

            activity.shareWidget.hide();

        } else {

            activity.shareWidget.setDataBean(dish);
            activity.shareWidget.show();
        }
    }
}
