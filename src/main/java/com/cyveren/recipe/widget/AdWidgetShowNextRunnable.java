/*
 * Posted step that advances the ad widget; it is skipped when the widget is hidden or its screen
 * is in hideScreenMap.
 */
package com.cyveren.recipe.widget;

class AdWidgetShowNextRunnable implements Runnable {
	AdWidgetShowNextRunnable(AdWidgetLoopRunnable adWidgetLoopRunnable) {
		this.owner = adWidgetLoopRunnable;
	}

	final AdWidgetLoopRunnable owner;

	@Override
	public void run() {

		if (!owner.owner.hide && !AdWidget.hideScreenMap.contains(owner.owner.screen))
			owner.owner.showNext();
	}
}
