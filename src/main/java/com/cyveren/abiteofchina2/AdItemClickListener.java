/*
 * Opens the link of the tapped recommended ad and records an analytics event for that ad.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.appsupport.AdNavigator;
import com.cyveren.lib.analytics.Analytics;

class AdItemClickListener implements View.OnClickListener {

	    final AdPagerAdapter adapter;

	    AdItemClickListener(AdPagerAdapter adapter){
	        this.adapter = adapter;
	    }

	    @Override
	    public void onClick(View v) {
	        // The tag is the page position set in AdPagerAdapter.instantiateItem, and it indexes
	        // related_ads directly.
	        int position = (Integer) v.getTag();
	        AdNavigator.openAdLink(adapter.recipeActivity.activityContext, adapter.recipeActivity.recipe.related_ads.get(position));
	        Analytics.save(App.instance, 1, adapter.recipeActivity.recipe.related_ads.get(position).id, 1, 0, 0, "");
	    }
	}
