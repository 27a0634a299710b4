/*
 * Local-download button of the dialog built in checkUpgrade; a click passes the stored URL to
 * UpgradeManager.downloadApk.
 */
package com.cyveren.appsupport;

import android.content.DialogInterface;

class LocalUpgradeListener implements DialogInterface.OnClickListener {
	final UpgradeManager manager;
	private final String apkUrl;

	LocalUpgradeListener(UpgradeManager manager, String apkUrl) {
		this.manager = manager;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.downloadApk(apkUrl);
	}
}
