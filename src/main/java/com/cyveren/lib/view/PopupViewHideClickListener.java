/*
 * Click handler that hides the popup view it holds, whichever view was clicked.
 */
package com.cyveren.lib.view;

import android.view.View;

class PopupViewHideClickListener implements View.OnClickListener {
    final PopupView view;

    PopupViewHideClickListener(PopupView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.hide();
    }
}
