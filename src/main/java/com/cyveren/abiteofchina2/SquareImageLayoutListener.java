/*
 * Makes the dish image square once it is measured, setting both layout height and width to its
 * measured width. It then removes itself, so this runs on one pre-draw only.
 */
package com.cyveren.abiteofchina2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class SquareImageLayoutListener implements ViewTreeObserver.OnPreDrawListener {
   final DishDetailActivity activity;

   SquareImageLayoutListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public boolean onPreDraw() {
      int measuredWidth = activity.dishImage.getMeasuredWidth();
      ViewGroup.LayoutParams layoutParams = activity.dishImage.getLayoutParams();
      layoutParams.height = measuredWidth;
      layoutParams.width = measuredWidth;
      activity.dishImage.setLayoutParams(layoutParams);
      activity.dishImage.getViewTreeObserver().removeOnPreDrawListener(this);
      // Returning false cancels this draw, so the image is drawn next at its new size.
      return false;
   }
}
