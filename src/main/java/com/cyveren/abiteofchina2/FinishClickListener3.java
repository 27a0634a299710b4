package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * Click handler that finishes the WebViewActivity it was built with, whichever view was clicked.
 */
class FinishClickListener3 implements View.OnClickListener {

    final WebViewActivity activity;

    FinishClickListener3(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
