/*
 * Click handler that hides the picker view it holds, whichever view was clicked.
 */
package com.cyveren.lib.view;

import android.view.View;

class PickerViewHideClickListener implements View.OnClickListener {
    final PickerView view;

    PickerViewHideClickListener(PickerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.hide();
    }
}
