/*
 * Animation listener that clears the share widget's animationing flag and logs when the fade-out
 * ends. Start and repeat events are ignored.
 */
package com.cyveren.recipe.widget;

import android.view.animation.Animation;

import com.cyveren.lib.util.AppLogger;

class ShareWidgetFadeOutListener implements Animation.AnimationListener {
	ShareWidgetFadeOutListener(ShareWidget shareWidget) {
		this.owner = shareWidget;
	}

	final ShareWidget owner;

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animationing = false;
		AppLogger.error("onAnimationEnd : ");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
