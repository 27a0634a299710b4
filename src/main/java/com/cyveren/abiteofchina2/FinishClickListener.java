package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * Click handler that finishes the activity it was built with, whichever view was clicked.
 */
class FinishClickListener implements View.OnClickListener {

    final BaseActivity activity;

    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
