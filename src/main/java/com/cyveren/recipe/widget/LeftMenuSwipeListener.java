/*
 * Lets a right-to-left swipe in the left menu's SwipeBackLayout return to the main content through
 * the activity's showContent. Left-to-right swipes are ignored.
 */
package com.cyveren.recipe.widget;

import com.cyveren.lib.view.swipeback.SwipeBackLayout;

class LeftMenuSwipeListener implements SwipeBackLayout.SwipeListener {
    final HomeLeftMenu menu;

    LeftMenuSwipeListener(HomeLeftMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onSwipeFromRightToLeft() {
        menu.activity.showContent();
    }

    @Override
    public void onSwipeFromLeftToRight() {
    }
}
