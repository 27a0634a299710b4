/*
 * Resizes the title ad image once, just before it is drawn, so that its width becomes twice its
 * measured height.
 */
package com.cyveren.abiteofchina2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class EpisodeCoverLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final EpisodeDetailActivity activity;
    EpisodeCoverLayoutListener(EpisodeDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        ViewGroup.LayoutParams params = activity.titleAdImage.getLayoutParams();
        int width = activity.titleAdImage.getMeasuredWidth();
        int height = activity.titleAdImage.getMeasuredHeight();
        // Keep the image at a 2:1 width to height ratio
        if (width != height * 2)
            width = height * 2;
        // For example, a measured 720x300 image becomes 600x300, while a 600x300 image stays as it
        // is.
        params.width = width;
        params.height = height;
        activity.titleAdImage.setLayoutParams(params);
        // The listener removes itself so it runs only once, and returning false cancels this frame
        // so the next one draws at the new size.
        activity.titleAdImage.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
