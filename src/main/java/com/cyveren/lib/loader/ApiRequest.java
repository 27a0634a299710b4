/*
 * Sends an HTTP request built from a URL, form parameters and headers, parses the JSON reply into
 * a Bean and delivers it to callbacks, optionally falling back to a serialized copy kept on disk.
 * Callbacks for the same cache key (the MD5 of URL plus encoded params) are collected in
 * pendingRequests, so only the first start submits an HttpTask and later callers wait on that
 * list. The ApiRequestAdapter from createRequest relays transport events back here: writeParams
 * supplies the body, onResponse parses and dispatches, and onException routes failures to
 * dispatchError. Every read or change of pendingRequests happens under its own monitor.
 */
package com.cyveren.lib.loader;

import android.content.Context;

import com.cyveren.lib.cache.DiskCache;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.Bean;
import com.cyveren.webapi.error.ApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ApiRequest {
	/**
	 * Shared by all instances; the first constructor call roots it at the app cache directory plus
	 * "/url/".
	 */
	protected static DiskCache diskCache;

	protected HttpTask requestTask;
	protected RequestParams params;
	protected Request request;
	protected int cacheMode = 0;
	protected String url;

	protected boolean cacheEnabled;
	/**
	 * Maps a cache key to an ArrayList of Callback2 waiting on the one running request; the entry
	 * is removed once a result or error is dispatched, or on cancel.
	 */
	protected HashMap pendingRequests = new HashMap();
	protected Context context;
	protected boolean gzipEnabled;
	protected RequestParams headers;
	/**
	 * Volatile so a cancel from another thread is seen by the dispatch methods, which then skip
	 * the callbacks.
	 */
	protected volatile boolean cancelled;

	public ApiRequest(Context context, String url, RequestParams params,
			RequestParams headers, boolean cacheEnabled, int cacheMode) {
		this.params = params;
		this.headers = headers;
		this.url = url;
		this.context = context;
		this.cacheMode = cacheMode;
		this.cacheEnabled = cacheEnabled;
		gzipEnabled = true;
		if (diskCache == null) {
			diskCache = new DiskCache(context.getCacheDir()
					+ "/url/");
		}
	}

	/**
	 * Returns true only when this callback is the first for its key, which tells start to submit
	 * the network task; otherwise the callback joins the existing list.
	 */
	private boolean addToPending(Callback2 callback) {
		synchronized (pendingRequests) {
			boolean isNew = false;
			ArrayList list = ((ArrayList) pendingRequests.get(this
					.getCacheKey()));
			if (list == null) {
				list = new ArrayList();
				pendingRequests.put(this.getCacheKey(), list);
				isNew = true;
				list.add(callback);
			} else if (pendingRequests.containsKey(getCacheKey())) {
				list.add(callback);
			}
			AppLogger.error("On addToPending : " + list.size() + " "
					+ this.getUrl());
			return isNew;
		}

	}

	protected HttpTask createTask(Request request) {
		return new HttpTask(request);
	}

	public static abstract class Callback2 {
		protected Class beanClass;

		public Callback2(Class beanClass) {
			this.beanClass = beanClass;
		}

		public abstract void onSuccess(Bean result);

		public abstract void onFailure(Exception exception);
	}

	/**
	 * Builds one Bean from the first non-null callback's beanClass (it needs an accessible no-arg
	 * constructor), parses the JSON once and hands that same instance to every waiting callback,
	 * all while holding the lock. Returns null if cancelled or if no callbacks were waiting, and
	 * onResponse turns a null into an error.
	 */
	protected Bean dispatchResult(String json)
			throws IllegalAccessException, InstantiationException {

		Bean result = null;
		synchronized (pendingRequests) {

			if (cancelled) {
				pendingRequests.remove(this.getCacheKey());
				return result;
			}
			ArrayList callbacks = ((ArrayList) pendingRequests.get(this.getCacheKey()));
			if (callbacks != null) {
				for (int i = 0; i < callbacks.size(); i++) {
					Callback2 callback = (Callback2) callbacks.get(i);
					if (callback != null) {
						if (result == null) {
							result = (Bean) callback.beanClass.newInstance();
							result.parse(json);
						}
						callback.onSuccess(result);
					}

				}
				pendingRequests.remove(this.getCacheKey());
			}
			return result;
		}

	}

	/**
	 * Cancels the running task and drops the waiting callbacks; the flag is set even when no task
	 * was started, so any later dispatch delivers nothing.
	 */
	public void cancel() {
		if (requestTask != null) {
			requestTask.cancel();
			synchronized (pendingRequests) {
				this.pendingRequests.remove(this.getCacheKey());
			}
		}
		cancelled = true;
	}

	protected void onProgress(int progress) {

	}

	public void createTask(Callback2 callback) {
		start(callback, cacheEnabled);
	}

	/**
	 * Only the first pending callback builds and submits the request; later ones are just attached
	 * to its list.
	 */
	public void start(Callback2 callback, boolean fromCache) {
		if (addToPending(callback)) {
			request = createRequest();
			requestTask = createTask(request);
			requestTask.submit();
		}
	}

	/**
	 * Writes the params' string form as UTF-8; any failure reaches the callbacks as an
	 * IllegalArgumentException through onException.
	 */
	protected void writeParams(OutputStream stream) {
		try {
			String param = getParams().toString();
			AppLogger.warn("param : " + param);
			stream.write(param.getBytes("utf-8"));
		} catch (Exception e) {
			this.onException(new IllegalArgumentException(
					"Get post param error !"));
		}
	}

	protected void dispatchError(Exception exception) {
		synchronized (pendingRequests) {
			if (cancelled) {
				return;
			}
			// Removing the list up front means each callback hears the outcome only once, even if
			// another dispatch follows.
			ArrayList callbacks = (ArrayList) pendingRequests.remove(this.getCacheKey());
			if (callbacks != null) {
				// With caching on, a readable cached Bean is delivered as a success instead of the
				// error.
				if (cacheEnabled) {
					Bean cached = readCache();
					if (cached != null) {
						for (int i = 0; i < callbacks.size(); i++) {
							Callback2 callback = (Callback2) callbacks.get(i);

							if (callback != null) {
								callback.onSuccess(cached);
							}
						}
						return;
					}
				}
				for (int i = 0; i < callbacks.size(); i++) {
					Callback2 callback = (Callback2) callbacks.get(i);

					if (callback != null) {
						callback.onFailure(exception);
					}
				}
			}
		}
	}

	/**
	 * Called by the adapter with the whole buffered body. Callbacks run inside dispatchResult
	 * before the cache write, so a failure while serializing reaches dispatchError after the list
	 * is gone and notifies no one.
	 */
	protected void onResponse(byte[] bytes) {
		Bean result = null;
		try {
			String json = new String(bytes, 0, bytes.length, "utf-8");
			AppLogger.debug("Protocol On Json Recieve: " + json);
			result = dispatchResult(json);
			if (!cancelled) {
				if (result == null) {
					throw new ApiException("Parse Json Error !");
				}
				// mode 2 keeps the parsed bean serialized on disk
				if (cacheMode == 2) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					ObjectOutputStream oos = new ObjectOutputStream(baos);
					oos.writeObject(result);
					oos.flush();
					oos.close();
					diskCache.writeBytes(this.getCacheKey(), baos.toByteArray());
				}
			}
		} catch (Exception exception) {
			onException(exception);
		} catch (Error e) {
			// An Error such as running out of memory becomes a RuntimeException, so waiting
			// callbacks still get onFailure.
			onException(new RuntimeException());
		}

	}

	public String getUrl() {
		return url;
	}

	protected void onException(Exception exception) {
		AppLogger.debug("Protocol On onCallbackException: "
				+ exception.getMessage());
		this.dispatchError(exception);
	}

	public RequestParams getParams() {
		if (params == null) {
			params = new RequestParams();
		}
		return params;
	}

	/**
	 * Same URL and same encoded params give the same key; two requests to one URL with identical
	 * params share a pending list and a cache entry.
	 */
	public String getCacheKey() {
		return StringUtils.md5(this.getUrl() + ""
				+ this.getParams().encode());
	}

	/**
	 * Reads the bean written by onResponse in cache mode 2 via Java deserialization; a missing
	 * entry or any read failure gives null.
	 */
	public Bean readCache() {
		ObjectInputStream ois;

		byte[] bytes = diskCache.readBytes(this.getCacheKey());
		if (bytes != null) {
			try {
				ois = new ObjectInputStream(new ByteArrayInputStream(bytes));

				Bean result = (Bean) ois.readObject();
				ois.close();
				return result;

			} catch (Exception e) {
				AppLogger.logThrowable(e);
			}
		}
		return null;
	}

	protected String getMethod() {
		// POST whenever there are params, GET otherwise.
		return params == null || params.isEmpty() ? "GET" : "POST";
	}

	protected Context getContext() {
		return context;
	}

	/**
	 * Mutates and returns the headers field, adding a form Content-Type when params exist and a
	 * gzip Accept-Encoding while gzipEnabled is set, which the constructor does.
	 */
	protected RequestParams buildHeaders() {
		if (headers == null) {
			headers = new RequestParams();
		}

		if (params != null && !params.isEmpty()) {
			headers.put("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8");
		}

		if (gzipEnabled) {
			headers.put("Accept-Encoding", "gzip, deflate");
		}
		return headers;
	}

	/**
	 * Transport URL read by the adapter; overriding it in a subclass leaves getUrl and the cache
	 * key unchanged.
	 */
	protected String getRequestUrl() {
		return getUrl();
	}

	protected void onStart() {

	}

	protected void onFinish() {

	}

	protected Request createRequest() {
		return new ApiRequestAdapter(this);
	}
}
