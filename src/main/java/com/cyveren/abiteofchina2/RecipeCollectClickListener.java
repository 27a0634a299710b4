package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

/**
 * The collect buttons in the operate row and the bottom bar. Guests are sent to login instead.
 */
class RecipeCollectClickListener implements View.OnClickListener {
	    final RecipeActivity activity;

	    RecipeCollectClickListener(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        if (!UserAccount.getInstance(activity.applicationContext).isLoggedIn()) {
	            activity.onLoginClick(activity.getResources().getString(R.string.need_login));
	        } else {
	            activity.onCollectClick();
	        }
	    }
	}
