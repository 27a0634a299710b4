/*
 * Handles a tap on the ad's close button. It records the close with analytics, hides the widget,
 * then notifies the delete listener if one is set.
 */
package com.cyveren.recipe.widget;

import android.view.View;

import com.cyveren.lib.analytics.Analytics;

class AdWidgetCloseListener implements View.OnClickListener {
	AdWidgetCloseListener(AdWidget adWidget) {
		this.owner = adWidget;
	}

	final AdWidget owner;

	@Override
	public void onClick(View v) {
		// Logs the id of the ad currently shown; the fourth argument is 2 here, where the item
		// click handler passes 1.
		Analytics.save(owner.getContext(), 1, owner.currentAd.id, 2, 1, 0, "");
		owner.hide(false);
		if (owner.deleteListener != null) {
			owner.deleteListener.onDeletel();
		}
	}

}
