/*
 * Posted to the UI thread by SaveNoteRunnable when an upload fails with an expired or invalid
 * token; asks the user to authorize again.
 */
package com.cyveren.social.evernote;

import android.widget.Toast;

class AuthExpiredToast implements Runnable {

	final SaveNoteRunnable parent;

	AuthExpiredToast(final SaveNoteRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toast.makeText(parent.share.activity, "授权失败，请重新授权。",
				Toast.LENGTH_SHORT).show();
	}
}
