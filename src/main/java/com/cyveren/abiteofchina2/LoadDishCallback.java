/*
 * Receives the dish-detail result and posts to the activity's handler either the success runnable
 * with the bean or the error runnable, which does not get the exception.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class LoadDishCallback extends ApiRequest.Callback2 {
   final DishDetailActivity activity;

   LoadDishCallback(DishDetailActivity dishDetailActivity, Class beanClass) {
      super(beanClass);
      this.activity = dishDetailActivity;
   }

   @Override
   public void onSuccess(Bean bean) {
      activity.handler.post(new LoadDishSuccessRunnable(this, bean));
   }

   @Override
   public void onFailure(Exception e) {
      activity.handler.post(new LoadDishErrorRunnable(this));
   }
}
