package com.cyveren.abiteofchina2;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
   final DishDetailActivity activity;

   FinishClickListener(DishDetailActivity dishDetailActivity) {
      this.activity = dishDetailActivity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
