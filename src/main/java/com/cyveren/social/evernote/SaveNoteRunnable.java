/*
 * Uploads one note on a worker thread and reports the result on the UI thread with a toast. An
 * expired or invalid token logs out, starts authorization again for the same note and shows a
 * re-authorize toast. A reached quota shows its own toast.
 */
package com.cyveren.social.evernote;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;

class SaveNoteRunnable implements Runnable {
	final EvernoteShare share;

	final private String noteTitle;

	final private String noteText;

	final private String filePath;

	SaveNoteRunnable(final EvernoteShare share, final String filePath,
			final String noteTitle, final String noteText) {
		this.share = share;
		this.filePath = filePath;
		this.noteTitle = noteTitle;
		this.noteText = noteText;
	}

	@Override
	public void run() {
		try {
			// 上传到印象
			share.uploadNote(this.filePath, this.noteTitle, this.noteText);
			share.activity.runOnUiThread(new ShareSuccessToast(this));
		} catch (Exception exception) {
			// Other EDAMUserException codes match neither branch and show nothing; any other
			// exception type shows the generic failure toast.
			if (exception instanceof EDAMUserException) {
				EDAMErrorCode errorCode = ((EDAMUserException) exception)
						.getErrorCode();
				if (errorCode == EDAMErrorCode.AUTH_EXPIRED
						|| errorCode == EDAMErrorCode.INVALID_AUTH) {
					// Logging out first clears the session and cached credentials, so
					// authorizeThenSave finds the session not logged in and really starts
					// authentication.
					share.logOut();
					share.authorizeThenSave(filePath, noteTitle, noteText);
					share.activity.runOnUiThread(new AuthExpiredToast(this));
				} else if (errorCode == EDAMErrorCode.QUOTA_REACHED) {
					share.activity.runOnUiThread(new QuotaToast(this));
				}
			} else {
				share.activity.runOnUiThread(new ShareFailToast(this));
			}
		}
	}

}
