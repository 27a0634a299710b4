/*
 * Presents the dish detail screen as one list. Its rows are an image header, an author header, an
 * optional description, a recipe link, a like-users row, then one row per comment or a single
 * no-comment row. getItemViewType maps each position to a type, and getView has the activity build
 * that row, so getCount, getItem and getItemViewType must share the same offsets.
 */
package com.cyveren.abiteofchina2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyveren.recipe.bean.DishCommentList;

class DishDetailAdapter extends BaseAdapter {
   final DishDetailActivity activity;


   DishDetailAdapter(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public int getCount() {
      int count = 0;
      // No rows exist until detailBean is loaded.
      if(activity.detailBean==null){

      }else {
         int headerCount = 2;
         if (!TextUtils.isEmpty(activity.detailBean.dish.description)) {
            headerCount ++;
         }

         headerCount ++;
         // For example, with a description and 3 comments the count is 4 + 1 + 3 = 8. With no
         // description and no comments it is 3 + 1 + 1 = 5, the last being the no-comment row.
         count=headerCount + 1 + (activity.detailBean.comments.isEmpty() ? 1 : activity.detailBean.comments.size());
      }
      return count;
   }

   @Override
   public Object getItem(int position) {
      Object item = null;
      if(position==0) {

      }else if(position==1) {

      }else{
         // descriptionHint ends as the position just before the recipe link: 1 without a
         // description, 2 with one.
         int descriptionHint = 1;
         if (!TextUtils.isEmpty(activity.detailBean.dish.description)) {
            descriptionHint ++;
         if(position==descriptionHint) {
         return item;
         }
         }

         if(position==(descriptionHint+1)){

         }else if (position==(descriptionHint+2)) {

         } else if (activity.detailBean.comments.isEmpty()) {

         } else {
              // Comments start at descriptionHint + 3, so with a description, position 6 maps to
              // comment index 1.
              item = activity.detailBean.comments.get(position - (descriptionHint + 3));
         }
         return item;
      }
      return item;
   }

   @Override
   public long getItemId(int position) {
      // Row ids are not used; each row reports 0.
      return 0;
   }

   @Override
   public int getItemViewType(int position) {
      int viewType = 0;
      if(position==0) {
         viewType = 0;
      }else if(position==1) {
         viewType = 1;
      }else {
         int descriptionHint = 1;
         if (!TextUtils.isEmpty(activity.detailBean.dish.description)) {
            descriptionHint = descriptionHint + 1;
            if(position==descriptionHint) {
               viewType = 2;
               return viewType;
            }
         }

         if(position==(descriptionHint+1)){
            viewType = 3;
         }else if (position==(descriptionHint+2)) {
            viewType = 4;
         } else if (activity.detailBean.comments.isEmpty()&&position==(descriptionHint+3)) {
            viewType = 6;
         } else {
            viewType = 5;
         }
      }

      return viewType;
   }

   @Override
   public View getView(int position,final View convertView, ViewGroup parent) {
      View view = null;
      int itemType = getItemViewType(position);
      if (0 == itemType) {
         view = activity.bindImageHeader();
      } else if (1 == itemType) {
         view = activity.bindAuthorHeader();
      } else if (2 == itemType) {
         view = activity.bindDescription();
      } else if (3 == itemType) {
         view = activity.bindRecipeLink();
      } else if (4 == itemType) {
         view = activity.bindLikeUsersView();
      } else if (5 == itemType) {
          DishCommentList.DishComment item = (DishCommentList.DishComment)getItem(position);
          // Only comment rows get convertView for reuse; the other rows come from the activity's
          // bind methods.
          view = activity.getCommentView(convertView, item, position);
      } else if (6 == itemType) {
         view = activity.getNoCommentView();
      } else {
             TextView textView = new TextView(activity.getApplicationContext());
             view = textView;
             textView.setVisibility(View.GONE);
      }

      return view;
   }

   @Override
   public int getViewTypeCount() {
      // Matches the seven types, 0 to 6, that getItemViewType returns.
      return 7;
   }
}
