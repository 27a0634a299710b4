/*
 * Sizes a step page's image to a square before the first draw. The side is the view's measured
 * width less its horizontal padding, and it is also stored in the activity's stepImageSize.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.widget.ProgressImageView;

/**
 * 视图绘制前的监听器，在视图树开始绘制前，可以修改调整一下参数，此处用于把步骤图片调整为正方形
 */
class RecipeStepImageLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final RecipeStepActivity activity;
    private final View view;

    RecipeStepImageLayoutListener(RecipeStepActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Example: a measured width of 720 with 20 padding on each side gives a 680 by 680 image.
        activity.stepImageSize = view.getMeasuredWidth()
                - view.getPaddingLeft()
                - view.getPaddingRight();
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(activity.stepImageSize,
                        activity.stepImageSize);
        ProgressImageView image = (ProgressImageView) view.findViewById(R.id.step_image);
        image.setLayoutParams(params);
        // Removed after one run so the sizing happens once; returning false cancels this drawing
        // pass so the next pass uses the new layout.
        view.getViewTreeObserver().removeOnPreDrawListener(
                this);
        return false;
    }
}
