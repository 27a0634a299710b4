/*
 * Performs one HTTP request described by a Request on a dispatcher pool thread and streams the
 * result back through the Request callbacks. execute checks the network type, opens a direct or
 * carrier-proxy connection, and applies headers, timeouts and an optional POST body. It then
 * reports codes of 400 and above as errors, hands 301 and 302 to onStatus, or reads the body in
 * chunks, unwrapping gzip. A RequestMonitor records the timings, and cancel sets a flag checked
 * between steps.
 */
package com.cyveren.lib.loader;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.DeviceInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpTask extends NetTask {
	private HttpURLConnection connection;
	private Request request;
	private OutputStream requestBody;
	private InputStream responseStream;
	private volatile boolean cancelled;

	RequestMonitor monitor;

	/**
	 * Created once from the first task's request context and then reused by every later task.
	 */
	static ConnectionCache connectionCache;

	public HttpTask(final Request req) {
		request = req;
		if (connectionCache == null)
			connectionCache = new ConnectionCache(req.getContext());
		monitor = new RequestMonitor(req.getContext());
	}

	// Reads the first two bytes as a little-endian value, used to detect the gzip magic number
	private int readUnsignedShortLe(final byte[] header) {
		// Bytes 0x1f then 0x8b give 0x1f | 0x8b00 = 0x8b1f, the gzip magic value.
		return (header[0] & 0xff) | ((header[1] << 8) & 0xff00);
	}

	/**
	 * Each reference is nulled after closing, so the call after onFinish and the one in finally do
	 * not close anything twice.
	 */
	private void closeStreams() {
		try {
			if (requestBody != null) {
				requestBody.close();
				requestBody = null;
			}

			if (responseStream != null) {
				responseStream.close();
				responseStream = null;
			}

			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		} catch (final IOException e) {
			AppLogger.logThrowable(e);
		}
	}

	@Override
	public void execute() {
		try {

			request.onStart();

			final DeviceInfo deviceInfo = DeviceInfo.getInstance(request
					.getContext());

			final String typeName = deviceInfo.getNetworkType(request
					.getContext());
			// A missing network type ends the request with an error before any connection is
			// opened.
			if (typeName == null || typeName.equals("")) {
				request.onError(new IOException("No available net service!"));
				return;
			}

			final String url = request.getUrl();
			AppLogger.debug("url:  " + url + " typeName: " + typeName);

			if (url == null || url.equals("")) {
				request.onError(new NullPointerException("Uri is null"));
				return;
			}

			final RequestParams params = request.getParams();
			HashMap<String, String> headers = null;
			if (params != null) {
				headers = params.toMap();
			}
			connection = null;

			final String method = request.getMethod();
			if (cancelled) {
				return;
			}
			monitor.setNetType(typeName);
			monitor.setUrl(url);
			monitor.markStart();
			// For these network types the query is dropped, the base URL is rewritten by
			// UrlHelper.toCdnUrl, and the original host is sent in X-Online-Host.
			if (typeName.equalsIgnoreCase("cmwap")
					|| typeName.equalsIgnoreCase("uniwap")) {
				final int index = url.indexOf("?");
				final String baseUrl;
				if (index == -1) {
					baseUrl = url;
				} else {
					baseUrl = url.substring(0, index);
				}
				final String proxyUrl = UrlHelper.toCdnUrl(baseUrl, typeName);

				connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
				connection.setRequestProperty("X-Online-Host",
						UrlHelper.getHost(baseUrl));
				connection.setRequestProperty("Accept", "*/*");
			} else if (typeName.equalsIgnoreCase("ctwap")) {

				// This network type goes through the fixed HTTP proxy given here instead of a
				// direct connection.
				final Proxy proxy = new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress("10.0.0.200", 80));
				connection = (HttpURLConnection) new URL(url)
						.openConnection(proxy);

			} else {
				connection = (HttpURLConnection) new URL(url).openConnection();
			}

			boolean gzip = false;
			// 设置头
			if (headers != null && !headers.isEmpty()) {
				for (final Map.Entry<String, String> next : headers.entrySet()) {
					final String key = next.getKey();
					final String value = next.getValue();
					connection.setRequestProperty(key, value);
				}
			}
			connectionCache.prepare(connection);

			connection.setConnectTimeout(request.getConnectTimeout());
			connection.setReadTimeout(request.getReadTimeout());
			connection.setRequestMethod(method);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(request.isFollowRedirects());

			// Send request body if necessary
			if (method.equalsIgnoreCase("POST")) {
				// The body must be written and closed before getResponseCode, which sends the
				// request.
				connection.setDoOutput(true);
				requestBody = connection.getOutputStream();
				request.writeBody(requestBody);
				requestBody.flush();
				requestBody.close();
			}
			// A cancelled task returns without any callback; finally still closes the streams and
			// samples the monitor.
			if (cancelled) {
				return;
			}

			final int responseCode = connection.getResponseCode();
			monitor.markResponse();
			if (cancelled) {
				return;
			}

			AppLogger.debug("--------responseCode----------" + responseCode
					+ "  " + connection.getResponseMessage());

			// For codes of 400 and above the error body is read whole and put in the exception
			// message, e.g. "404 " followed by the body text, and no onData calls happen.
			if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
				responseStream = connection.getErrorStream();
				request.onResponse();
				final byte[] buffer = new byte[2048];
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int read = responseStream.read(buffer);
				while (read != -1) {
					baos.write(buffer, 0, read);
					read = responseStream.read(buffer);
				}

				final String msg = new String(baos.toByteArray());
				AppLogger.error("500 : " + msg);
				AppLogger.error("Exception : " + url);

				final IOException e = new IOException(responseCode + " " + msg);
				request.onError(e);
				monitor.setError(e);
				return;
			}
			connection.getHeaderFields();
			connectionCache.store(request.getContext(), connection);

			if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP
					&& responseCode != HttpURLConnection.HTTP_MOVED_PERM) {

				responseStream = connection.getInputStream();
				request.onResponse();
				final String contentEncoding = connection
						.getHeaderField("Content-Encoding");

				if (contentEncoding != null && contentEncoding.contains("gzip")) {
					gzip = true;
				} else
					gzip = false;
				// A missing or unparsable Content-Length leaves 0, which makes the reported
				// progress -1.
				int filelength = 0;
				try {
					final String contentLengthString = connection
							.getHeaderField("Content-Length");
					filelength = Integer.parseInt(contentLengthString);

				} catch (final Exception e) {
				}

				final byte[] buffer = new byte[2048];
				// Two bytes are peeked with mark and reset, and the stream is wrapped in
				// GZIPInputStream only if they match the gzip magic; otherwise the buffered raw
				// stream is read, as it also is after an IOException here.
				if (gzip) {
					try {
						AppLogger.error("压缩大小：" + responseStream.available()
								+ " bytes");
						final BufferedInputStream buffered = new BufferedInputStream(
								responseStream);
						responseStream = buffered;
						buffered.mark(2);
						final byte[] header = new byte[2];
						final int result = buffered.read(header);
						buffered.reset();
						if (result != -1) {
							final int headerint = readUnsignedShortLe(header);
							if (headerint == GZIPInputStream.GZIP_MAGIC) {
								responseStream = new GZIPInputStream(buffered);
							}
						}
					} catch (final IOException e) {
						AppLogger.logThrowable(e);
					}
				}
				int curProgress = 0;
				int read = responseStream.read(buffer);
				while (read != -1) {
					curProgress += read;
					// The chunk is copied because buffer is overwritten by the next read.
					final byte[] chunk = new byte[read];
					System.arraycopy(buffer, 0, chunk, 0, chunk.length);
					// With 1024 of 4096 bytes read this gives 25; the long cast keeps curProgress
					// * 100 from overflowing.
					final int percent = filelength == 0 ? -1 : (int) ((long) curProgress
							* 100 / filelength);
					request.onData(chunk, percent);
					read = responseStream.read(buffer);
				}
				if (cancelled) {
					return;
				}

				monitor.markHeaders();
				request.onFinish();
				monitor.markFinish();
				closeStreams();
			} else {
				// Redirect replies only reach onStatus with the Location header; onFinish is not
				// called.
				final String location = connection.getHeaderField("location");
				request.onStatus(responseCode, location);
			}
		} catch (final Exception e) {
			AppLogger.error("Exception : " + request.getUrl());
			monitor.setError(e);
			request.onError(e);
		} catch (final Error e) {
			// Errors such as OutOfMemoryError are caught and reported to the request as a plain
			// IOException.
			monitor.setError(e);
			request.onError(new IOException());

		} finally {
			closeStreams();
			monitor.sample();
		}
	}

	/**
	 * Removing the task from the queue only matters before a pool thread takes it; a running task
	 * sees the flag at its next check.
	 */
	public synchronized void cancel() {
		cancelled = true;
		DispatcherRegistry.cancel(this);
	}
}
