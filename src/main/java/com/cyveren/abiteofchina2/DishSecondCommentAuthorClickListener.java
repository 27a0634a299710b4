/*
 * Opens the author of the second comment in a dish's comment list.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.bean.DishCommentList;

import java.util.ArrayList;

class DishSecondCommentAuthorClickListener implements View.OnClickListener {
    private final ArrayList comments;

    final DishListActivity activity;
    DishSecondCommentAuthorClickListener(DishListActivity activity, ArrayList comments) {

        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void onClick(View v) {
        // Index 1 needs at least two comments; with fewer, get(1) throws
        // IndexOutOfBoundsException.
        activity.onUserClick(((DishCommentList.DishComment) comments.get(1)).author);
    }
}
