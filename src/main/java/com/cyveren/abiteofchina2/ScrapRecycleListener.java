/*
 * Frees image resources when list rows move to the scrap heap. The view is matched against the
 * activity's image header, author container, the comment_item id, or the like-users container, and
 * the release method for that row is called.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.AbsListView;

import com.cyveren.abiteofchina2yq.R;

class ScrapRecycleListener implements AbsListView.RecyclerListener {
   final DishDetailActivity activity;

   ScrapRecycleListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onMovedToScrapHeap(View view) {
      if(view == activity.imageHeader) {
         activity.releaseDishImage();
      } else if(view == activity.authorContainer) {
         activity.recycleAuthorPhoto();
      } else if(view.getId() == R.id.comment_item) {
         activity.recycleCommentView(view);
      } else if(view == activity.likeUsersContainer) {
         activity.recycleLikeUserPhotos();
      }

   }
}
