/*
 * Click handler that hides the action sheet it was built with, whatever view was clicked.
 */
package com.cyveren.lib.view;

import android.view.View;

class ActionSheetHideClickListener implements View.OnClickListener {
    final ActionSheet sheet;

    ActionSheetHideClickListener(ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.hide();
    }
}
