package com.cyveren.abiteofchina2;

import android.view.View;

/**
 * Click handler that finishes the BindCyverenEmailActivity it was built with, whichever view was
 * clicked.
 */
class BindEmailCloseListener implements View.OnClickListener {

    final BindCyverenEmailActivity activity;

    BindEmailCloseListener(BindCyverenEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
