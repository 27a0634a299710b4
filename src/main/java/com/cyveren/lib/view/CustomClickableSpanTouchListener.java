/*
 * Touch handler tied to a clickable span that always returns false, so it consumes no touch and
 * the view handles each one as usual.
 */
package com.cyveren.lib.view;

import android.view.MotionEvent;
import android.view.View;

class CustomClickableSpanTouchListener implements View.OnTouchListener {
    final CustomClickableSpan span;

    CustomClickableSpanTouchListener(CustomClickableSpan span) {
        this.span = span;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
