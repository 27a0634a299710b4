/*
 * HttpTask subtype that adds nothing, passing its Request straight to HttpTask.
 */
package com.cyveren.lib.loader;

public class BackgroundTask extends HttpTask {
	public BackgroundTask(Request handler) {
		super(handler);
	}
}
