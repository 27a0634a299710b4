/*
 * Listener carrying the pending note into the session's authenticate call. On success it starts
 * AuthCheckRunnable on a new thread to finish sign-in and upload; on failure it does nothing.
 */
package com.cyveren.social.evernote;

class SaveAfterAuth extends EvernoteAuthListener {

	final EvernoteShare share;

	private final String noteTitle;

	private final String noteText;

	private final String filePath;

	SaveAfterAuth(final EvernoteShare share, final String filePath,
			final String noteTitle, final String noteText) {
		this.share = share;
	    this.filePath = filePath;
		this.noteTitle = noteTitle;
		this.noteText = noteText;
	}

	@Override
	public void onAuthFailed() {
	}

	@Override
	public void onAuthSucceeded() {
		new Thread(new AuthCheckRunnable(this, filePath, noteTitle, noteText)).start();
	}
}
