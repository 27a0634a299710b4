/*
 * Toggles a like on one dish: logged-out users are sent to login, while logged-in users unlike
 * when like_state is 1 and like otherwise.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.user.UserAccount;

class DishLikeClickListener implements View.OnClickListener {
    private final DishList.Dish dish;

    final DishListActivity activity;
    DishLikeClickListener(DishListActivity activity, DishList.Dish dish) {

        this.activity = activity;
        this.dish = dish;
    }

    @Override
    public void onClick(View v) {
        if (!UserAccount.getInstance(App.instance.getApplicationContext()).isLoggedIn())
            activity.onLoginClick(activity.getResources().getString(R.string.need_login));
        else {
            // Any like_state other than 1, such as 0, counts as not liked and leads to likeDish.
            if (dish.like_state == 1)
                activity.unlikeDish(dish);
            else activity.likeDish(dish);
        }
    }
}
