/*
 * Dialog button listener that passes its stored URL to UpgradeManager.downloadApk, whichever
 * button index the dialog reports.
 */
package com.cyveren.appsupport;

import android.content.DialogInterface;

class LocalDownloadListener implements DialogInterface.OnClickListener {
	final UpgradeManager manager;
	private final String apkUrl;

	LocalDownloadListener(UpgradeManager manager, String apkUrl) {
		this.manager = manager;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.downloadApk(apkUrl);
	}
}
