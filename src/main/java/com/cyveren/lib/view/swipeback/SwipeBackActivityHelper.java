package com.cyveren.lib.view.swipeback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts the activity's content inside a SwipeBackLayout, so that a swipe anywhere on the screen
 * reaches the listener given in onActivityCreate.
 */
public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate(SwipeBackLayout.SwipeListener listener) {
        swipeBackLayout = new SwipeBackLayout(activity, null);
        swipeBackLayout.addSwipeListener(listener);
    }

    /**
     * Moves the views that setContentView put into the window's content into the layout.
     */
    public void onPostCreate() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            content.removeViewAt(0);
            swipeBackLayout.addView(child, params);
        }
        content.addView(swipeBackLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public View findViewById(int id) {
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }
}
