package com.cyveren.lib.view;

import android.view.View;

/**
 * Hears a SegmentControl's focus move: the segment that loses it, then the one that gets it, each
 * with its index.
 */
public interface ChangeFocusListener {
    void onBlur(View v, int index);

    void onFocus(View v, int index);
}
