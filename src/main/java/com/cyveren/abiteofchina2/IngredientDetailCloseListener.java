/*
 * Closes the ingredient detail screen by finishing the activity when the attached view is clicked.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class IngredientDetailCloseListener implements View.OnClickListener {
    final IngredientDetailActivity activity;

    IngredientDetailCloseListener(IngredientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
