/*
 * Opens the current recipe's title_ad link through AdNavigator when clicked, the same call the
 * banner listener makes.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.appsupport.AdNavigator;

class RecipeStepAdClickListener implements View.OnClickListener {
    final RecipeStepActivity activity;

    RecipeStepAdClickListener(RecipeStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdNavigator.openAdLink(activity.activityContext, activity.recipe.title_ad);
    }
}
