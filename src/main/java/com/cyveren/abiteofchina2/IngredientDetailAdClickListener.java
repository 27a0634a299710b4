/*
 * Opens the ingredient's ad when the ad row is tapped and records the tap in Analytics. This call
 * differs from the adapter's view log only in its fourth argument.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.appsupport.AdNavigator;
import com.cyveren.lib.analytics.Analytics;

class IngredientDetailAdClickListener implements View.OnClickListener {
    final IngredientDetailAdapter adapter;

    IngredientDetailAdClickListener(IngredientDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AdNavigator.openAdLink(adapter.activity.activityContext, adapter.activity.ingredient.ad);
        Analytics.save(adapter.activity.applicationContext, 1, adapter.activity.ingredient.ad.id, 1, 1, 0, "");
    }
}
