/*
 * Callback for requests whose result is ignored: success and failure both leave the activity
 * untouched, and the constructor only forwards the bean class.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class SilentCallback extends ApiRequest.Callback2 {
   final DishDetailActivity activity;

   SilentCallback(DishDetailActivity dishDetailActivity, Class beanClass) {
      super(beanClass);
      this.activity = dishDetailActivity;
   }

   @Override
   public void onSuccess(Bean bean) {
      if(!activity.isDestory()) {
      }

   }

   @Override
   public void onFailure(Exception e) {
   }
}
