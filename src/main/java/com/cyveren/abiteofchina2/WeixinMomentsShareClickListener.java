package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * Shares the recipe to the WeChat moments (timeline) through the screen's ShareWidget.
 */
class WeixinMomentsShareClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    WeixinMomentsShareClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        activity.shareWidget.pengYouQuan();
	    }
	}
