/*
 * Handles the choice made in the long-press dish menu; picking the first item starts a delete
 * request whose result goes to DishDeleteCallback.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.recipe.bean.DishListItemBean;
import com.cyveren.webapi.bean.SimpleBean;

class DishDeleteDialogListener implements DialogInterface.OnClickListener {
    private final DishListItemBean bean;

    final DishLongClickListener longClickListener;
    DishDeleteDialogListener(DishLongClickListener longClickListener, DishListItemBean bean) {

        this.longClickListener = longClickListener;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Index 0 is the only item the long-click menu offers, and any other index does
            // nothing.
            case 0:
                // The request is stored on the activity before its task is created with the delete
                // callback.
                longClickListener.activity.loadRequest = ApiRequests.deleteDish(App.instance, bean.dish.dish_id);
                longClickListener.activity.loadRequest.createTask(new DishDeleteCallback(this, SimpleBean.class, bean));
                break;
        }
    }
}
