/*
 * Finishes hiding the share widget after its animation. It clears animationing and only then sets
 * the view to GONE, so the view stays visible while animating.
 */
package com.cyveren.recipe.widget;

import android.view.View;
import android.view.animation.Animation;

class ShareWidgetHideAnimListener implements Animation.AnimationListener {
	ShareWidgetHideAnimListener(ShareWidget shareWidget) {
		this.owner = shareWidget;
	}

	final ShareWidget owner;

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animationing = false;
		owner.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
