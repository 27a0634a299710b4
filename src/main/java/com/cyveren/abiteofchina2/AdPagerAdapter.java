/*
 * Serves prebuilt ad views from RecipeActivity to the ViewPager and fills each view with its ad's
 * image, title and description when the view is attached. The page count equals the size of
 * adViews, and each position is also used as an index into related_ads, so the two lists must line
 * up. The page's own view is the key object that is returned here and compared in
 * isViewFromObject.
 */
package com.cyveren.abiteofchina2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.view.PagerAdapter;

class AdPagerAdapter extends PagerAdapter {
	    final RecipeActivity recipeActivity;

	    AdPagerAdapter(RecipeActivity activity){
	        this.recipeActivity = activity;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView((View) object);
	        // Clearing the image drops the drawable of a page that has left the pager.
	        ImageView imageView = (ImageView) ((View) object).findViewById(R.id.image);
	        imageView.setImageDrawable(null);
	    }

	    @Override
	    public int getCount() {
	        return recipeActivity.adViews.size();
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        View v = recipeActivity.adViews.get(position);
	        container.addView(v);
	        if (recipeActivity.recipe.related_ads.get(position) != null && !TextUtils.isEmpty(recipeActivity.recipe.related_ads.get(position).image_url)) {
	            ImageView image = (ImageView) v.findViewById(R.id.image);
	            recipeActivity.imageViewHolder.request(image, R.drawable.translucent_background, recipeActivity.recipe.related_ads.get(position).image_url);
	        }
	        TextView title = (TextView) v.findViewById(R.id.title);
	        TextView des = (TextView) v.findViewById(R.id.des);

	        title.setText(recipeActivity.recipe.related_ads.get(position).title);
	        des.setText(recipeActivity.recipe.related_ads.get(position).des);
	        // The tag carries the position that AdItemClickListener reads to pick the ad.
	        v.setTag(position);
	        v.setOnClickListener(new AdItemClickListener(this));
	        return v;
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }
	}
