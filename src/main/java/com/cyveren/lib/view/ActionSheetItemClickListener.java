/*
 * Reports a clicked item to the sheet's listener, when one is set, using the view's Integer tag as
 * the position, then hides the sheet either way.
 */
package com.cyveren.lib.view;

import android.view.View;

class ActionSheetItemClickListener implements View.OnClickListener {
    final ActionSheet sheet;

    ActionSheetItemClickListener(ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        if (sheet.listener != null) {
            int position = (Integer) v.getTag();
            sheet.listener.onClick(v, position);
        }
        sheet.hide();
    }
}
