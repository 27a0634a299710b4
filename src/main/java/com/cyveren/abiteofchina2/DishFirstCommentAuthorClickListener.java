/*
 * Opens the author of the first comment in a dish's comment list.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.DishCommentList;

import java.util.ArrayList;

class DishFirstCommentAuthorClickListener implements View.OnClickListener {
    private final ArrayList comments;

    final DishListActivity activity;
    DishFirstCommentAuthorClickListener(DishListActivity activity, ArrayList comments) {

        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void onClick(View v) {
        // The element is cast to DishComment; the list must hold at least one, otherwise get(0)
        // throws IndexOutOfBoundsException.
        activity.onUserClick(((DishCommentList.DishComment) comments.get(0)).author);
    }
}
