package com.cyveren.lib.view;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A page indicator that PageControl keeps informed and lets draw over its pages.
 */
public interface PageControlNavigation {
    /**
     * The pages moved by dx, dy from the current page's place.
     */
    void onScrollOffset(int dx, int dy);

    void onChange(int next, int current, int childCount);

    /**
     * visible is the part of the control in sight.
     */
    void onDraw(Canvas canvas, Rect visible, int childCount, int current);
}
