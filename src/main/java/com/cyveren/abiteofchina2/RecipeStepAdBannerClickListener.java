/*
 * Click handler for the ad banner on the cooking step page; it opens the current recipe's title_ad
 * through AdNavigator with the activity's context.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.appsupport.AdNavigator;

/**
 * 广告处被点击
 */
class RecipeStepAdBannerClickListener implements View.OnClickListener{
    final RecipeStepActivity activity;

    RecipeStepAdBannerClickListener(RecipeStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdNavigator.openAdLink(activity.activityContext, activity.recipe.title_ad);
    }
}
