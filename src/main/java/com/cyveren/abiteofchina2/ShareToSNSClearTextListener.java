/*
 * Clears the share text box on tap; submitting the emptied text would then be refused as empty
 * content.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class ShareToSNSClearTextListener implements View.OnClickListener {
    final ShareToSNSActivity activity;

    ShareToSNSClearTextListener(ShareToSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.contentEdit.setText("");
    }
}
