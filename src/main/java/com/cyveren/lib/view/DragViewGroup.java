package com.cyveren.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A stack of views whose children slide to new places. No screen shows one: only the animation
 * listeners beside it use it.
 */
public class DragViewGroup extends LinearLayout {
    /**
     * The child last dropped, while it slides to its place.
     */
    View dragTarget;

    public DragViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
