package com.cyveren.lib.loader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * An ordered list of name/value pairs: request parameters or headers. append and add keep
 * repeated names; put replaces every pair of that name. A null value (e.g. the user id once
 * signed out) is left out. The common headers are one instance that every request's thread
 * fills and reads, so these methods hold its lock.
 */
public class RequestParams {
	private final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

	public synchronized RequestParams append(String name, String value) {
		if (value != null)
			params.add(new BasicNameValuePair(name, value));
		return this;
	}

	public RequestParams add(String name, String value) {
		return append(name, value);
	}

	public synchronized RequestParams put(String name, String value) {
		remove(name);
		return append(name, value);
	}

	public RequestParams appendAll(RequestParams other) {
		ArrayList<NameValuePair> copy;
		synchronized (other) {
			copy = new ArrayList<NameValuePair>(other.params);
		}
		synchronized (this) {
			params.addAll(copy);
		}
		return this;
	}

	public synchronized void remove(String name) {
		for (int i = params.size() - 1; i >= 0; i--) {
			if (params.get(i).getName().equals(name)) {
				params.remove(i);
			}
		}
	}

	public boolean isEmpty() {
		return params.isEmpty();
	}

	/**
	 * The list itself, not a copy: sorting it reorders these params.
	 */
	public ArrayList<NameValuePair> getNameValuePairs() {
		return params;
	}

	public ArrayList<NameValuePair> getParamList() {
		return params;
	}

	public ArrayList<NameValuePair> getParams() {
		return params;
	}

	/**
	 * Sorted by name and URL-encoded as UTF-8.
	 */
	public String encode() {
		return join(true);
	}

	/**
	 * name=value pairs sorted by name and joined by "&" as they are: the same params in any order
	 * give the same string, so a request keeps its cache key after signing sorts its list. Callers
	 * that send it encode the values first.
	 */
	public String toParamString() {
		return join(false);
	}

	private synchronized String join(boolean encoded) {
		ArrayList<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
		Collections.sort(sorted, new ParamNameComparator(this));
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair pair : sorted) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				if (encoded) {
					sb.append(URLEncoder.encode(pair.getName(), "utf-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(pair.getValue()), "utf-8"));
				} else {
					sb.append(pair.getName()).append('=').append(pair.getValue());
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return sb.toString();
	}

	/**
	 * For a repeated name the last value wins.
	 */
	public synchronized HashMap<String, String> toMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		for (NameValuePair pair : params) {
			map.put(pair.getName(), pair.getValue());
		}
		return map;
	}

	@Override
	public String toString() {
		return toParamString();
	}
}
