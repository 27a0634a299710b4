/*
 * Receives the result of the add-comment request and posts the success or error runnable to the
 * activity's handler. The UI work therefore runs on that handler's thread instead of inside the
 * callback.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class AddCommentCallback extends ApiRequest.Callback2 {
   final DishDetailActivity activity;
   private final String content;

   AddCommentCallback(DishDetailActivity dishDetailActivity, Class beanClass, String content) {
      super(beanClass);
      this.activity = dishDetailActivity;
      this.content = content;
   }

   @Override
   public void onSuccess(Bean bean) {
      activity.handler.post(new AddCommentSuccessRunnable(this, this.content));
   }

   @Override
   public void onFailure(Exception e) {
      activity.handler.post(new AddCommentErrorRunnable(this, e));
   }
}
