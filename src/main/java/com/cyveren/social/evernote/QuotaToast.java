/*
 * Posted to the UI thread by SaveNoteRunnable when an upload fails with QUOTA_REACHED; shows a
 * short toast.
 */
package com.cyveren.social.evernote;

import android.widget.Toast;

class QuotaToast implements Runnable {

	final SaveNoteRunnable parent;

	QuotaToast(final SaveNoteRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toast.makeText(parent.share.activity, "您的印象笔记剩余流量不足", Toast.LENGTH_SHORT)
				.show();
	}
}
