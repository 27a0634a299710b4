package com.cyveren.lib.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollTabBarHandler extends Handler {
    final ScrollTabBar bar;

    ScrollTabBarHandler(ScrollTabBar bar) {
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes: 1 redraws, 2 finishes a scroll (arg1 the scroll delta) to the tab whose view is
        // obj, 3 and 0 report focus before and after a change from index arg1 to arg2.
        if (msg.what == 1) {
            bar.invalidate();
        } else if (msg.what == 2) {
            int scrollDelta = msg.arg1;
            View v = (View) msg.obj;

            bar.scrollFinished(scrollDelta, v);
        } else {
            int preIndex = msg.arg1;
            int curIndex = msg.arg2;
            if (bar.mListener != null) {
                if (msg.what == 3) {
                    bar.mListener.onBeforeFoucusChanged(preIndex, curIndex);
                } else if (msg.what == 0) {
                    bar.mListener.onFocusChange(preIndex, curIndex);
                }
            }
        }
    }
}
