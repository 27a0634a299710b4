/*
 * Describes one HTTP request for HttpTask and receives its callbacks: onStart first, then
 * onResponse, onData for each chunk and onFinish, or onError on failure; onStatus gets 301 and 302
 * replies with their Location. The defaults are GET, 35-second timeouts and followed redirects.
 */
package com.cyveren.lib.loader;

import android.content.Context;

import java.io.OutputStream;

public abstract  class Request {
	public abstract String getUrl();
	public abstract void onError(final Exception e);

	public int getReadTimeout() {
		return 35000;
	}

	public int getConnectTimeout() {
		return 35000;
	}

	public String getMethod() {
		return "GET";
	}

	// Writes the request body
	public abstract void writeBody(OutputStream os);

	public abstract RequestParams getParams();

	public abstract Context getContext();

	public void onStatus(final int responseCode, final String newLocation) {
	}

	public boolean isFollowRedirects() {
		return true;
	}

	public abstract void onStart();

	public abstract void onResponse();

	public abstract void onData(byte[] buffer, int progress);

	public abstract void onFinish();
}
