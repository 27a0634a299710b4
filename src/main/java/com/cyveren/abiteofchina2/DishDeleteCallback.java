/*
 * Receives the result of a dish delete request and posts the matching success or failure task to
 * the activity handler, which does the UI work.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.DishListItemBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class DishDeleteCallback extends ApiRequest.Callback2 {
    private final DishListItemBean bean;


    final DishDeleteDialogListener dialogListener;
    DishDeleteCallback(DishDeleteDialogListener dialogListener, Class beanClass, DishListItemBean bean) {
        super(beanClass);

        this.dialogListener = dialogListener;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Bean bean) {


        // The item is removed from the shared list before the success task is posted, so that
        // task's notifyDataSetChanged and empty check already see the shorter list.
        dialogListener.longClickListener.activity.dishes.remove(this.bean);
        dialogListener.longClickListener.activity.handler.post(new DishDeleteSuccessTask(this));
    }

    @Override
    public void onFailure(Exception e) {
        dialogListener.longClickListener.activity.handler.post(new DishDeleteFailureTask(this));
    }
}
