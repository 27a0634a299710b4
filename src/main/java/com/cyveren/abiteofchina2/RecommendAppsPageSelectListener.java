/*
 * Click handler bound to a position in a pair item; it opens the app at exactly the stored
 * position through the pair item's openApp.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 点击后打开该位置的推荐应用
 */
class RecommendAppsPageSelectListener implements View.OnClickListener {
    final RecommendAppsActivity.AppPairItem pairItem;
    private final int position;

    RecommendAppsPageSelectListener(RecommendAppsActivity.AppPairItem appPairItem, int position) {
        pairItem = appPairItem;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        pairItem.openApp(position);
    }
}
