/*
 * Declares what an activity with a SlidingMenu behind its content must offer: setting the behind
 * view, reaching the menu, sliding between menu and content, and choosing whether the action bar
 * slides.
 */
package com.cyveren.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * An activity with a SlidingMenu behind its content.
 */
public interface SlidingActivityBase {
    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    void setBehindContentView(View view);

    void setBehindContentView(int layoutResID);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
