/*
 * Runnable that shows the short share-succeeded toast on the bridge's activity, reaching the
 * bridge through its owning ShareResultCallback.
 */
package com.cyveren.jsbridge;

import android.widget.Toast;

import com.cyveren.appsupport.Util;

class ShareToastTask implements Runnable {
	final ShareResultCallback parent;

	ShareToastTask(ShareResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Util.showToastText(parent.bridge.activity, "分享成功", Toast.LENGTH_SHORT);
	}
}
