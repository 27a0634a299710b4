/*
 * Keeps the ad pager's dot indicators in step with the selected page, reloads that page's image
 * and records an analytics event for each selection. It reads the navigation images, ad views and
 * related_ads list held on RecipeActivity, and all three are indexed by the same page position.
 */
package com.cyveren.abiteofchina2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.view.ViewPager;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	    final RecipeActivity recipeActivity;

	    AdPageChangeListener(RecipeActivity activity){
	        this.recipeActivity = activity;
	    }

	    @Override
	    public void onPageScrollStateChanged(int state) {

	    }

	    @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	    }

	    @Override
	    public void onPageSelected(int position) {
	        // Exactly one dot is drawn focused, the one whose index equals the selected position;
	        // for example, position 2 of 4 gives normal, normal, focus, normal.
	        for (int i = 0; i < recipeActivity.navigationImages.size(); i++) {
	            ImageView image = recipeActivity.navigationImages.get(i);
	            if (i == position) {
	                image.setImageResource(R.drawable.navigation_point_focus);
	            } else {
	                image.setImageResource(R.drawable.navigation_point_normal);
	            }
	        }

	        View v = recipeActivity.adViews.get(position);

	        // The image request is skipped when the ad is null or has no image URL.
	        if (recipeActivity.recipe.related_ads.get(position) != null && !TextUtils.isEmpty(recipeActivity.recipe.related_ads.get(position).image_url)) {
	            ImageView image = (ImageView) v.findViewById(R.id.image);
	            recipeActivity.imageViewHolder.request(image, R.drawable.translucent_background, recipeActivity.recipe.related_ads.get(position).image_url);
	        }
	        Analytics.save(App.instance, 1, recipeActivity.recipe.related_ads.get(position).id, 0, 0, 0, "");
	    }
	}
