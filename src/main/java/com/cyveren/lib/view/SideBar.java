package com.cyveren.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

/**
 * Vertical index bar. setAdapter adds one view per section, and touches map the vertical position
 * to a section. The first list position comes from SectionIndexer.getPositionForSection and goes
 * to the OnSelectedListener on both down and move events. The usable height is cached in
 * onSizeChanged with the padding removed.
 */
public class SideBar extends LinearLayout {
    private int width;
    private int height;
    private Adapter adapter;
    private OnSelectedListener listener;

    public SideBar(Context context) {
        super(context);
        this.init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w - getPaddingLeft() - getPaddingRight();
        this.height = h - getPaddingTop() - getPaddingBottom();
        Log.e("============", "width : " + this.width + " height: " + height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (adapter != null) {
            int sectionCount = adapter.getSectionCount();
            // With no sections there is nothing to select.
            if (sectionCount == 0) {
                return true;
            }
            // Example: a height of 520 and 26 sections give 20 px per section, so y 105 is section
            // 5.
            int index = (int) event.getY() / (this.height / sectionCount);
            int section = 0;
            // Touches below the last band go to the last section; touches above the top go to
            // section 0.
            if (index >= sectionCount) {
                section = sectionCount - 1;
            } else if (index >= 0) {
                section = index;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                int position = adapter.getPositionForSection(section);
                // An indexer result of -1 means nothing to jump to; the event is still consumed.
                if (position == -1) {
                    return true;
                }

                if (listener != null) {
                    listener.onSelected(section, position);
                }
            }
            // Once an adapter is set, every touch is consumed; without one it returns false.
            ret = true;
        }
        return ret;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Section views are appended without clearing, one per section, in order.
        int sectionCount = adapter.getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            View v = adapter.getSectionView(i);
            this.addView(v);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public static abstract class Adapter implements SectionIndexer {

        public abstract int getSectionCount();

        public abstract View getSectionView(int section);

    }

    public static interface OnSelectedListener {
        public void onSelected(int section, int firstLetterPosition);
    }

}
