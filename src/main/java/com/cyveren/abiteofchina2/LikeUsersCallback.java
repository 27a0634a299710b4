/*
 * Hands the like-users request result straight to DishLikeUsersActivity: the users of the UserList
 * bean on success, the exception on failure.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserList;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.Bean;

class LikeUsersCallback extends ApiRequest.Callback2 {
   final DishLikeUsersActivity activity;

   LikeUsersCallback(DishLikeUsersActivity dishLikeUsersActivity, Class beanClass) {
      super(beanClass);
      this.activity = dishLikeUsersActivity;
   }

   @Override
   public void onSuccess(Bean bean) {
      // The cast relies on the request being built with UserList as its bean class.
      activity.onLoadSuccess(((UserList)bean).users);
   }

   @Override
   public void onFailure(Exception e) {
      activity.onLoadError(e);
   }
}
