/*
 * Click handler bound to a position in a pair item; it opens the app one position after the stored
 * one, so position 2 opens app 3.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * 点击后打开下一个位置的推荐应用
 */
class RecommendAppsNextPageListener implements View.OnClickListener {
    final RecommendAppsActivity.AppPairItem pairItem;
    private final int position;

    RecommendAppsNextPageListener(RecommendAppsActivity.AppPairItem appPairItem, int position) {
        pairItem = appPairItem;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        pairItem.openApp(position + 1);
    }
}
