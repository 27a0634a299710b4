/*
 * Background loop that rotates ads. Each round refreshes the carousel list when on the recipe-list
 * screen, queues a show-next step, and waits for the current ad's duration. It stops when loop is
 * cleared or the screen is in hideScreenMap.
 */
package com.cyveren.recipe.widget;

import com.cyveren.cache.SplashAdCache;
import com.cyveren.lib.util.AppLogger;

class AdWidgetLoopRunnable implements Runnable {
	AdWidgetLoopRunnable(AdWidget adWidget) {
		this.owner = adWidget;
	}

	final AdWidget owner;

	@Override
	public void run() {
		while (owner.loop) {
			if (owner.screen == AdWidget.AD_SHOW_SCREEN_RECIPE_LIST) {
				owner.setAds(SplashAdCache.getInstance(owner.context).getAd().carousel_list);
			}
			// The show step is queued through the widget instead of calling showNext here, so the
			// UI change happens outside this loop thread.
			owner.post(new AdWidgetShowNextRunnable(this));

			try {
				// wait for the current ad's duration in seconds, 10 seconds by default
				long waitMillis = 10000;

				// Example: a duration of 5 gives a 5000 ms wait; a duration of 0 keeps the
				// default.
				if (owner.currentAd != null && owner.currentAd.duration != 0) {
					waitMillis = owner.currentAd.duration * 1000;
				}
				synchronized (AdWidget.LOCK_OBJECT) {
					// A notify on LOCK_OBJECT ends the wait early. An interrupt is only logged,
					// and the loop carries on.
					AdWidget.LOCK_OBJECT.wait(waitMillis);
				}

			} catch (InterruptedException e1) {
				AppLogger.logThrowable(e1);
			}

			if (AdWidget.hideScreenMap.contains(owner.screen)) {
				break;
			}
		}

	}
}
