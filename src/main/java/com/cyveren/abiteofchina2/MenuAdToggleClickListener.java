/*
 * Toggles the floating ad. A non-visible ad image is shown, given the slide-in animation and
 * loaded from the floating ad's URL over a translucent placeholder. A visible one only gets the
 * slide-out animation, and this listener does not hide it.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;

class MenuAdToggleClickListener implements View.OnClickListener {
	final MenuActivity activity;

	MenuAdToggleClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.adImage.getVisibility() != View.VISIBLE) {
			this.activity.adImage.setVisibility(View.VISIBLE);
			this.activity.adImage.startAnimation(this.activity.slideInAnim);
			this.activity.imageViewHolder
					.request(this.activity.adImage,
							R.drawable.translucent_background,
							this.activity.menuBean.flt_ad.image_url);
		} else {
			this.activity.adImage.startAnimation(this.activity.slideOutAnim);
		}
	}
}
