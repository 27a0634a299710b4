/*
 * Click handler that hides the alert view it holds, whichever view was clicked.
 */
package com.cyveren.lib.view;

import android.view.View;

class AlertViewDismissClickListener implements View.OnClickListener {
    final AlertView view;

    AlertViewDismissClickListener(AlertView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.hide();
    }
}
