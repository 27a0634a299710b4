/*
 * Leads from a dish to its recipe. When the activity was opened from a recipe it only finishes;
 * otherwise it starts RecipeActivity with the dish's cook_id as the recipe id.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

import com.cyveren.lib.util.AppLogger;

class CookClickListener implements View.OnClickListener {
   final DishDetailActivity activity;

   CookClickListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onClick(View view) {
      if(activity.fromRecipe) {
         activity.finish();
      } else {
         try {
            Intent intent = new Intent(activity.applicationContext, RecipeActivity.class);
            intent.putExtra("recipe_id", String.valueOf(activity.detailBean.dish.cook_id));
            // The value 901 and the dish id go along as analytics extras. A failure to start the
            // activity is logged, not thrown.
            intent.putExtra("analytics_source", 901);
            intent.putExtra("analytics_source_item", activity.dishId);
            activity.startActivity(intent);
         } catch(Exception e) {
            AppLogger.logThrowable(e);
         }

      }
   }
}
