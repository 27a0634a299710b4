/*
 * Toggles the tips panel on the cooking step page. When tips are showing it delegates to hideTips.
 * Otherwise it tints the back view, plays the show animation, reveals the close button and
 * content, sets the title width to the display width, and records an analytics event with the
 * recipe's cook_id.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.util.DeviceInfo;

/**
 * 点击操作提示条的箭头按钮，打开或隐藏操作提示
 */
class RecipeStepToggleClickListener implements View.OnClickListener {
    final RecipeStepActivity activity;

    RecipeStepToggleClickListener(RecipeStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isTipsShowing()) {
            activity.hideTips();
        } else {
            activity.findViewById(R.id.back).setBackgroundColor(0x90000000);

            activity.tipsContainer.startAnimation(activity.showTipsAnimation);
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.tipsContentContainer.setVisibility(View.VISIBLE);
            activity.setTipsTitleWidth(DeviceInfo.getInstance(activity.applicationContext).getDisplayMetrics().widthPixels);
            Analytics.save(activity.applicationContext, 29, activity.recipe.cook_id, 1, 0, 0, null);
        }
    }
}
