/*
 * Shares a dish once the share request succeeds; a failed request is ignored.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.recipe.bean.DishList;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.social.SocialShare;
import com.cyveren.webapi.bean.Bean;

class DishShareCallback extends ApiRequest.Callback2 {
    private final DishList.Dish dish;

    final DishListActivity activity;
    DishShareCallback(DishListActivity activity, Class beanClass, DishList.Dish dish) {
        super(beanClass);

        this.activity = activity;
        this.dish = dish;
    }

    @Override
    public void onSuccess(Bean bean) {
        // Unlike the other callbacks here, sharing runs directly in onSuccess instead of being
        // posted to the handler, and it is skipped once the activity is destroyed.
        if (!activity.isDestory()) {

            try {
                SocialShare.shareDish(activity.activityContext, dish);
            } catch (Exception e) {

                // A share error is logged and not rethrown.
                AppLogger.logThrowable(e);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
    }
}
