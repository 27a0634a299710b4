/*
 * Reacts to the cooking steps pager landing on a new page. It records the position, hides the tips
 * if they are showing, refreshes the index display, and allows swipe-back only on the first page.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.view.ViewPager;

/**
 * 在做菜过程中，切换步骤
 */
class RecipeStepPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecipeStepActivity activity;

    RecipeStepPageChangeListener(RecipeStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;

        if (activity.isTipsShowing()) {
            activity.hideTips();
        }

        activity.updateIndex();

        // Swipe-back is enabled only at position 0, so on later steps a swipe does not trigger it.
        if(activity.position == 0) {
            activity.setSwipeBackEnable(true);
        } else {
            activity.setSwipeBackEnable(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
