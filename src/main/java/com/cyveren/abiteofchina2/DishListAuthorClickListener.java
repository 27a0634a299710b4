/*
 * Sends the user id of a list item's dish author to the activity's user-click handler; unlike the
 * DishList listeners, it passes the id and not the author object.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.DishListItemBean;

class DishListAuthorClickListener implements View.OnClickListener {
    private final DishListItemBean bean;

    final DishListActivity activity;
    DishListAuthorClickListener(DishListActivity activity, DishListItemBean bean) {

        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.onUserClick(bean.dish.author.user_id);
    }
}
