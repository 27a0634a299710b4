/*
 * Sends the back key to the page's JavaScript bridge when the key is released, and lets the event
 * through only when the bridge reports back handling enabled.
 */
package com.cyveren.abiteofchina2;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final WebViewActivity activity;

    BackKeyListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release is acted on, so the bridge hears once per press rather than for both
        // down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            activity.jsBridge.onBackKey(0, null);
            // consume the key unless the bridge lets the page close
            return !activity.jsBridge.isBackKeyEnabled();
        } else {
            return false;
        }
    }
}
