/*
 * Runs on the worker thread started by SaveAfterAuth after sign-in succeeds. It finishes the
 * session's authentication; if that works it starts the note upload, and if not it posts a failure
 * toast to the UI thread.
 */
package com.cyveren.social.evernote;

class AuthCheckRunnable implements Runnable {

	final SaveAfterAuth task;

	private final String noteTitle;

	private final String noteText;

	private final String filePath;

	AuthCheckRunnable(final SaveAfterAuth task, final String filePath,
			final String noteTitle, final String noteText) {
		this.task = task;
		this.filePath = filePath;
		this.noteTitle = noteTitle;
		this.noteText = noteText;
	}

	@Override
	public void run() {
		if (!task.share.completeAuthentication()) {
			task.share.activity.runOnUiThread(new AuthFailToast(this));
		} else {
			task.share.saveNoteInBackground(filePath, noteTitle, noteText);
		}
	}

}
