/*
 * Shows a one-item menu when a dish list item is long-pressed; choosing that item leads to the
 * delete flow in DishDeleteDialogListener.
 */
package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.view.View;

import com.cyveren.recipe.bean.DishListItemBean;

class DishLongClickListener implements View.OnLongClickListener {
    private final DishListItemBean bean;
    final DishListActivity activity;

    DishLongClickListener(DishListActivity activity, DishListItemBean bean) {

        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View v) {
        String[] choiceitems = {"删除作品"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activityContext);
        // The dialog is built on the activity context with an empty title.
        builder.setTitle("").setItems(choiceitems, new DishDeleteDialogListener(this, bean)).show();

        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
