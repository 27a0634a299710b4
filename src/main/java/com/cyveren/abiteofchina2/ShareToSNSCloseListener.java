/*
 * Closes the share screen on tap without sending anything, leaving the typed text unshared.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

class ShareToSNSCloseListener implements View.OnClickListener {
    final ShareToSNSActivity activity;

    ShareToSNSCloseListener(ShareToSNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
