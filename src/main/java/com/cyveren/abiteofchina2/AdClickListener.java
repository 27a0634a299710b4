/*
 * Routes a click on an episode ad to that widget's own onClick, passing the ad bean from the
 * view's tag and the activity's context.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.bean.AdsBean;
import com.cyveren.recipe.widget.EpisodeDetailAdWidget;

class AdClickListener implements View.OnClickListener {
	AdClickListener(EpisodeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The clicked view must be an EpisodeDetailAdWidget whose tag holds an AdsBean.AdBean, or
		// one of the casts throws.
		AdsBean.AdBean bean = (AdsBean.AdBean) view.getTag();
		((EpisodeDetailAdWidget) view).onClick(activity.activityContext, bean);
	}

	final EpisodeDetailActivity activity;
}
