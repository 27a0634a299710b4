/*
 * Posted to the UI thread by SaveNoteRunnable when the upload throws anything other than
 * EDAMUserException; shows a short failure toast.
 */
package com.cyveren.social.evernote;

import android.widget.Toast;

import com.cyveren.appsupport.Util;

class ShareFailToast implements Runnable {

	final SaveNoteRunnable parent;

	ShareFailToast(final SaveNoteRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Util.showToastText(parent.share.activity, "分享失败", Toast.LENGTH_SHORT);
	}
}
