/*
 * Click handler for the back button on the recommended apps page; it finishes the recommended apps
 * activity.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 查看推荐应用，点击返回按钮
 */
class RecommendAppsBackClickListener implements View.OnClickListener {
    final RecommendAppsActivity activity;

    RecommendAppsBackClickListener(RecommendAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
