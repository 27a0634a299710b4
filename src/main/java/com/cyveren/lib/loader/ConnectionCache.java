package com.cyveren.lib.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyveren.lib.util.AppLogger;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The cookies that servers set, kept per host across runs in the "cookies" preferences file.
 * prepare sends them with a request; store takes those of a response.
 */
class ConnectionCache {
	/**
	 * A null store makes CookieManager use its own in-memory store, and ACCEPT_ALL takes cookies
	 * from any host.
	 */
	private final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	ConnectionCache(Context context) {
		SharedPreferences sp = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
			try {
				List<String> cookies = Arrays.asList(String.valueOf(entry.getValue()).split("\n"));
				cookieManager.put(URI.create(entry.getKey()),
						Collections.singletonMap("Set-Cookie", cookies));
			} catch (Exception e) {
				// A bad entry is logged and skipped, so the other origins still load.
				AppLogger.logThrowable(e);
			}
		}
	}

	/**
	 * Keys everything by scheme and authority with path "/", so cookies from every path of a host
	 * share one entry.
	 */
	private static URI originOf(HttpURLConnection connection) {
		return URI.create(connection.getURL().getProtocol() + "://"
				+ connection.getURL().getAuthority() + "/");
	}

	void prepare(HttpURLConnection connection) {
		List<HttpCookie> cookies = cookieManager.getCookieStore().get(originOf(connection));
		if (!cookies.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (HttpCookie cookie : cookies) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				// Only name=value pairs go out; attributes such as Path are left out, as a Cookie
				// request header expects.
				sb.append(cookie.getName()).append('=').append(cookie.getValue());
			}
			connection.setRequestProperty("Cookie", sb.toString());
		}
	}

	void store(Context context, HttpURLConnection connection) {
		// A response without Set-Cookie leaves both memory and preferences untouched.
		if (connection.getHeaderField("Set-Cookie") == null) {
			return;
		}
		URI origin = originOf(connection);
		try {
			// CookieManager takes the Set-Cookie headers out of the full header map itself.
			cookieManager.put(origin, connection.getHeaderFields());
		} catch (Exception e) {
			AppLogger.logThrowable(e);
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (HttpCookie cookie : cookieManager.getCookieStore().get(origin)) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			// Path=/ is written so the reloaded cookie applies to every path of the host.
			sb.append(cookie.getName()).append('=').append(cookie.getValue()).append("; Path=/");
		}
		// The line for the origin is replaced whole, including cookies loaded earlier. commit
		// writes synchronously, before store returns.
		context.getSharedPreferences("cookies", Context.MODE_PRIVATE).edit()
				.putString(origin.toString(), sb.toString()).commit();
	}
}
