/*
 * Opens DishImageActivity when the dish image is clicked, passing the dish from detailBean as the
 * "dish" extra.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;

class DishImageClickListener implements View.OnClickListener {
   final DishDetailActivity activity;

   DishImageClickListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onClick(View view) {
      Intent i = new Intent(this.activity.getApplicationContext(), DishImageActivity.class);
      i.putExtra("dish", this.activity.detailBean.dish);
      this.activity.startActivity(i);
   }
}
