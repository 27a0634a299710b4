/*
 * Records an analytics event for the episode's ad and then opens the ad link.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.appsupport.AdNavigator;
import com.cyveren.lib.analytics.Analytics;

class EpisodeAdClickListener implements View.OnClickListener {

    final EpisodeDetailActivity activity;
    EpisodeAdClickListener(EpisodeDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The ad id is read from episode.t_ad, so the episode and its ad must be set before the ad
        // view can be clicked.
        Analytics.save(activity.activityContext, 1, activity.episode.t_ad.id, 1, 1, 0, "");
        AdNavigator.openAdLink(activity.activityContext, activity.episode.t_ad);
    }
}
