/*
 * HttpTask subtype used for image downloads, adding no behaviour of its own.
 */
package com.cyveren.lib.loader;

public class DownloadTask extends HttpTask {
	public DownloadTask(Request handler) {
		super(handler);
	}
}
