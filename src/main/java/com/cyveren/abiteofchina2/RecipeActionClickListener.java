package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * The "第一个上传这个菜的作品吧" hint starts a dish upload; onUploadDishClick asks guests to log in first.
 */
class RecipeActionClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    RecipeActionClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        activity.onUploadDishClick();
	    }
	}
