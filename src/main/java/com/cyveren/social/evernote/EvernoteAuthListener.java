/*
 * Listener passed to the session's authenticate call, with one method for success and one for
 * failure.
 */
package com.cyveren.social.evernote;

public abstract class EvernoteAuthListener {
	public abstract void onAuthSucceeded();
	public abstract void onAuthFailed();
}
