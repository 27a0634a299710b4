/*
 * Posted to the UI thread by SaveNoteRunnable after uploadNote returns without throwing; shows a
 * short success toast.
 */
package com.cyveren.social.evernote;

import android.widget.Toast;

import com.cyveren.appsupport.Util;

class ShareSuccessToast implements Runnable {

	final SaveNoteRunnable parent;

	ShareSuccessToast(final SaveNoteRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Util.showToastText(parent.share.activity, "分享成功", Toast.LENGTH_SHORT);
	}
}
