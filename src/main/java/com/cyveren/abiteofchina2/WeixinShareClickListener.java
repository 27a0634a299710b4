package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * Shares the recipe to the WeChat session through the screen's ShareWidget.
 */
class WeixinShareClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    WeixinShareClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        activity.shareWidget.weixin();
	    }
	}
