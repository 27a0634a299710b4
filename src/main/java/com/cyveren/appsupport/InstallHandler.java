/*
 * Opens the system package installer for the file named by the downloader's apkPath when download
 * posts its message. On success it clears the new-version flag in AppSettings; any exception
 * clears the downloader's success flag instead.
 */
package com.cyveren.appsupport;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

class InstallHandler extends Handler {
	final ApkDownloader downloader;

	InstallHandler(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			String uri = "file://" + downloader.apkPath;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(uri), "application/vnd.android.package-archive");
			downloader.context.startActivity(intent);
			AppSettings.getInstance(downloader.context).setHasNewVersion(false);
		} catch (Exception e) {
			downloader.success = false;
		}
	}
}
