/*
 * Receives the result of deleting one comment and posts the matching success or error runnable to
 * the activity's handler. It keeps the comment so the success path can remove that same object
 * from the list.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.DishCommentList;
import com.cyveren.webapi.bean.Bean;

class DeleteCommentCallback extends ApiRequest.Callback2 {
   final DishDetailActivity activity;
   private final DishCommentList.DishComment comment;

   DeleteCommentCallback(DishDetailActivity dishDetailActivity, Class beanClass, DishCommentList.DishComment dishComment) {
      super(beanClass);
      this.activity = dishDetailActivity;
      this.comment = dishComment;
   }

   @Override
   public void onSuccess(final Bean bean) {
      activity.handler.post(new DeleteCommentSuccessRunnable(this, comment));
   }

   @Override
   public void onFailure(final Exception e) {
      activity.handler.post(new DeleteCommentErrorRunnable(this, e));
   }
}
