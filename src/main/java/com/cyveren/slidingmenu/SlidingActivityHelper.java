package com.cyveren.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds an activity's SlidingMenu: the behind view is set in onCreate, and onPostCreate puts the
 * SlidingMenu where the registered content view stood, with that view above the menu.
 */
public class SlidingActivityHelper {
    private static final String MENU_SHOWING = "SlidingActivityHelper.menuShowing";
    private final Activity activity;
    private SlidingMenu slidingMenu;
    private View aboveView;
    private ViewGroup.LayoutParams aboveParams;
    private boolean slidingActionBar;
    private boolean menuShowing;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        slidingMenu = new SlidingMenu(activity, null);
        menuShowing = savedInstanceState != null && savedInstanceState.getBoolean(MENU_SHOWING);
    }

    /**
     * With the action bar sliding, the whole window content slides, not only the content view.
     */
    public void onPostCreate(Bundle savedInstanceState) {
        View above = slidingActionBar ? ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0) : aboveView;
        ViewGroup parent = (ViewGroup) above.getParent();
        int index = parent.indexOfChild(above);
        ViewGroup.LayoutParams params = above.getLayoutParams();
        parent.removeView(above);
        slidingMenu.setContent(above, aboveParams);
        parent.addView(slidingMenu, index, params);
        if (menuShowing) {
            slidingMenu.showMenu();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(MENU_SHOWING, slidingMenu.isMenuShowing());
    }

    public View findViewById(int id) {
        return slidingMenu == null ? null : slidingMenu.findViewById(id);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void registerAboveContentView(View v, ViewGroup.LayoutParams params) {
        aboveView = v;
        aboveParams = params;
    }

    public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
        slidingMenu.setMenu(v, params);
    }

    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
        slidingActionBar = slidingActionBarEnabled;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    /**
     * There is one menu, so the secondary one is that menu.
     */
    public void showSecondaryMenu() {
        slidingMenu.showMenu();
    }
}
