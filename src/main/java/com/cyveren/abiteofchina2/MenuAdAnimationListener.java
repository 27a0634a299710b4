/*
 * When an animation it is attached to ends, sets the ad image to gone and drops its drawable.
 * MenuAdToggleClickListener checks that non-visible state before showing the ad again.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.animation.Animation;

class MenuAdAnimationListener implements Animation.AnimationListener {
	final MenuActivity activity;

	MenuAdAnimationListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.adImage.setVisibility(View.GONE);
		this.activity.adImage.setImageDrawable(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation)  {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
