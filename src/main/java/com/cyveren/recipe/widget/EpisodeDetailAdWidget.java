/*
 * Single ad banner. show requests the ad image into ad_image through the caller's ImageViewHolder,
 * with a translucent placeholder, and records an Analytics event. onClick records another event
 * and opens the ad link through AdNavigator. adImage is bound in onFinishInflate, so show needs an
 * inflated view.
 */
package com.cyveren.recipe.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.AdNavigator;
import com.cyveren.bean.AdsBean;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.view.ImageViewHolder;

public class EpisodeDetailAdWidget extends RelativeLayout {

	public EpisodeDetailAdWidget(Context context) {
		super(context);
	}

	public EpisodeDetailAdWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EpisodeDetailAdWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void onClick(Activity context, AdsBean.AdBean ad) {
		// Same call as in show except for the fifth argument: 2 here, 1 there.
		Analytics.save(App.instance, 1, ad.id, 0, 2, 0, null);
		AdNavigator.openAdLink(context, ad);
	}

	private ImageView adImage;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adImage = (ImageView) findViewById(R.id.ad_image);
	}

	public void show(ImageViewHolder loader, AdsBean.AdBean ad) {
		loader.request(adImage, R.drawable.translucent_background, ad.image_url);
		Analytics.save(App.instance, 1, ad.id, 0, 1, 0, null);
	}
}
