/*
 * A key and string value pair with a content type that defaults to application/octet-stream; only
 * the key can be changed after construction.
 */
package com.cyveren.lib.loader;

public class RequestParam {

	protected String key;

	protected String value;

	protected String contentType = "application/octet-stream";

	public RequestParam(final String key, final String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(final String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public String getContentType() {
		return contentType;
	}
}
