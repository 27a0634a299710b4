/*
 * Positive button of the fallback upgrade dialog, opening the store page through
 * UpgradeManager.openMarket.
 */
package com.cyveren.appsupport;

import android.content.DialogInterface;

class PlayStoreListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;

    PlayStoreListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.openMarket();
    }
}
