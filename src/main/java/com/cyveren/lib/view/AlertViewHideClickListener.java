/*
 * Click handler that hides the alert view it holds, whichever view was clicked.
 */
package com.cyveren.lib.view;

import android.view.View;

class AlertViewHideClickListener implements View.OnClickListener {
    final AlertView view;

    AlertViewHideClickListener(AlertView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.hide();
    }
}
