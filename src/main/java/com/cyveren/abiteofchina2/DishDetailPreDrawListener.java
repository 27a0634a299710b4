/*
 * Once the photo container is measured, works out how many like-user avatars fit across it and the
 * margin that spreads them evenly.
 */
package com.cyveren.abiteofchina2;

import android.view.ViewTreeObserver;

import com.cyveren.abiteofchina2yq.R;

class DishDetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final DishDetailActivity activity;

   DishDetailPreDrawListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public boolean onPreDraw() {
      // Removed first, so this work happens on the first pre-draw only.
      activity.photoContainer.getViewTreeObserver().removeOnPreDrawListener(this);
      activity.photoContainerWidth = activity.photoContainer.getMeasuredWidth();
      int likeUserSize = activity.getResources().getDimensionPixelSize(R.dimen.comment_item_avator_outside_circle_size);
      activity.maxLikeUsers = activity.photoContainerWidth / likeUserSize;
      // E.g. width 720 and avatar size 100 give 7 avatars and an integer margin of (720 - 700) / 6
      // = 3 pixels.
      activity.avatarMargin = (activity.photoContainerWidth - likeUserSize * activity.maxLikeUsers) / (activity.maxLikeUsers - 1);
      activity.bindLikeUsersView();
      activity.adapter.notifyDataSetChanged();
      // Returning false cancels the current draw, so the frame is drawn again with the new sizes.
      return false;
   }
}
