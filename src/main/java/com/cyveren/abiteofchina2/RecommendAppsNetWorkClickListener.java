/*
 * Click handler for the network status view; tapping it retries by calling the activity's loadApps
 * to request the recommended apps again.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

/**
 * 点击网络视图，重新加载推荐应用
 */
class RecommendAppsNetWorkClickListener implements NetWorkView.NetWorkViewClickListener {
    final RecommendAppsActivity activity;

    RecommendAppsNetWorkClickListener(RecommendAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadApps();
    }
}
