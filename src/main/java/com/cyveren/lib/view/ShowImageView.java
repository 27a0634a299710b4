/*
 * Gallery that moves exactly one item per fling and whose scrolling can be turned off. onFling
 * turns a fling into a DPAD left or right key press, so the Gallery steps a single item instead of
 * sliding freely. setScrollEnable(false) blocks both flings and drags. show, showNext and
 * onSizeChanged cast the adapter to ShowImageView.Adapter, so any adapter given must extend it; it
 * supplies the starting index and a size-change hook.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

public class ShowImageView extends Gallery {

    private boolean enableScroll = true;

    public ShowImageView(Context context) {
        super(context);
    }

    public ShowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // A finger moving right means going back to the previous item, so this maps to DPAD_LEFT.
        return e2.getX() > e1.getX();
    }

    public void free() {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!enableScroll)
            return false;

        int keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;

        if (this.isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        }

        // The key press moves the selection by one item; the fling is reported as handled
        // regardless.
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!enableScroll)
            return false;

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // An adapter that does not extend ShowImageView.Adapter fails this cast whenever the size
        // changes.
        Adapter adapter = (Adapter) (getAdapter());

        if (adapter != null)
            adapter.onSizeChanged();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);

        this.setFadingEdgeLength(0);
        this.setHorizontalFadingEdgeEnabled(false);
        // Switching to a 150 ms animation with 10 px spacing and no fading edges happens on every
        // setAdapter call.
        this.setAnimationDuration(150);
        this.setSpacing(10);
    }

    public void setScrollEnable(boolean enable) {
        this.enableScroll = enable;
    }

    public void show() {
        Adapter adapter = (Adapter) (this.getAdapter());
        // With no adapter, item 0 is selected.
        this.setSelection(adapter == null ? 0 : adapter.getDefaultIndex());
    }

    public void showNext() {
        Adapter adapater = (Adapter) (this.getAdapter());
        int index = this.getSelectedItemPosition();
        // The last item stays put; with 5 items, index 4 does not move. This needs an adapter to
        // be set.
        if (index < adapater.getCount() - 1) {
            this.setSelection(index + 1);
        }
    }

    public void showPrevious() {
        int index = this.getSelectedItemPosition();
        if (index > 0) {
            this.setSelection(index - 1);
        }
    }

    public abstract static class Adapter extends BaseAdapter {
        protected Context context;

        public Adapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public abstract int getCount();

        public int getDefaultIndex() {
            return 0;
        }

        public void onSizeChanged() {

        }
    }

    public static interface OnShowListener {
        public void onShow(View view, int lineNumber, int index);
    }

}
