/*
 * Background thread that slides the tab bar's focus rectangle in steps and then asks the bar's
 * handler to finish the scroll to the chosen tab.
 */
package com.cyveren.lib.view;

import android.os.Message;
import android.view.View;

class FocusAnimationThread extends Thread {
    final ScrollTabBar bar;
    private final int deltaX;
    private final int scrollDelta;
    private final View tabView;

    FocusAnimationThread(ScrollTabBar bar, int deltaX, int scrollDelta,
            View tabView) {
        this.bar = bar;
        this.deltaX = deltaX;
        this.scrollDelta = scrollDelta;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        // Loops until the bar's shared frame counter reaches 3, so it takes three steps only if
        // mFrame was reset to 0 beforehand; each step waits 50 ms, shifts the rectangle by deltaX
        // and sends message 1 so the redraw runs on the handler's thread.
        while(bar.mFrame < 3) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            bar.mFocusBgRect.offset(deltaX, 0);
            bar.mFrame++;
            bar.mHandler.sendEmptyMessage(1);
        }

        // Message 2 carries scrollDelta in arg1 and the tab view in obj, and is delivered 100 ms
        // after the last step.
        bar.mHandler.sendMessageDelayed(Message.obtain(bar.mHandler,
                2, scrollDelta, 0, tabView), 100);
    }
}
