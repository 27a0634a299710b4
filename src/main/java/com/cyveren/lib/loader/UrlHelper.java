/*
 * Static helpers that strip an http or https scheme from a URL and then keep either the host or
 * the path after it.
 */
package com.cyveren.lib.loader;

public class UrlHelper {
	public static String getHost(String url) {
		if (url.startsWith("http://")) {
			url = url.substring("http://".length());
		} else if (url.startsWith("https://")) {
			url = url.substring("https://".length());
		}

		int ix = url.indexOf("/");
		if (ix < 0) {
			ix = url.length();
		}
		return url.substring(0, ix);
	}

	public static String toCdnUrl(String path, String type) {
		if (path.startsWith("http://")) {
			path = path.substring("http://".length());
		} else if (path.startsWith("https://")) {
			path = path.substring("https://".length());
		}

		int ix = path.indexOf("/");
		if (ix >= 0) {
			path = path.substring(ix + 1, path.length());
		}
		if (type.equalsIgnoreCase("ctwap")) {
			return "http://10.0.0.200:80/" + path;
		} else {
			return "http://10.0.0.172/" + path;
		}
	}
}
