/*
 * Sizes the ingredient header image once, just before it is drawn, from its measured width.
 */
package com.cyveren.abiteofchina2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class IngredientDetailLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final IngredientDetailActivity activity;

    IngredientDetailLayoutListener(IngredientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // For example, a measured width of 1080 gives 1080 * 430 / 640 = 725.625, which the int
        // cast truncates to 725.
        int measuredWidth = activity.headerImage.getMeasuredWidth();
        ViewGroup.LayoutParams params = activity.headerImage.getLayoutParams();
        params.width = measuredWidth;
        // Keep the header at a 640:430 aspect ratio
        params.height = (int) (measuredWidth * 430.0f / 640.0f);
        activity.headerImage.setLayoutParams(params);
        // Removing itself stops later draws from resizing the image, and returning false skips
        // this frame so the new size is used.
        activity.headerImage.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
