package com.cyveren.abiteofchina2;

import com.cyveren.bean.UserBean;
import com.cyveren.recipe.widget.FriendshipWidget;

class TogetherCallback implements FriendshipWidget.TogetherListener {
   final AbstractUserListAdapter owner;

   TogetherCallback(AbstractUserListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onRefresh() {
   }

   /**
    * On success lowers followCount by one, but never takes it below zero.
    */
   @Override
   public void onUserChanged(UserBean user) {
      if(owner.activity.followCount > 0) {
         owner.activity.followCount--;
      }

   }
}
