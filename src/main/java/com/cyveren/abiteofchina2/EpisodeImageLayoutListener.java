/*
 * Sizes the episode header image once before it is drawn, taking the height from the measured
 * width.
 */
package com.cyveren.abiteofchina2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class EpisodeImageLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final EpisodeDetailActivity activity;
    EpisodeImageLayoutListener(EpisodeDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        int width = activity.headerImage.getMeasuredWidth();
        ViewGroup.LayoutParams params = activity.headerImage.getLayoutParams();
        int height;
        // Scale the height to a 640x430 aspect ratio
        height = (int) (width * 430.0f / 640.0f);
        // For example, a width of 1080 gives 1080*430/640 = 725.6, which the cast cuts down to
        // 725.
        params.width = width;
        params.height = height;
        activity.headerImage.setLayoutParams(params);
        // Removing itself and returning false makes this a one-time pass that skips the current
        // frame, which is then drawn again at the new size.
        activity.headerImage.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
