/*
 * Records the timing and outcome of one HttpTask request: start, response code, end of body and
 * finish times, with URL, network type, success flag and error text. After each request, sample
 * may add the monitor to the shared static sampledMonitors list, guarded by that list's lock.
 */
package com.cyveren.lib.loader;

import android.content.Context;

import com.cyveren.lib.util.AppLogger;

import java.util.ArrayList;
import java.util.Random;

public class RequestMonitor {
	public static class Config {
		public int sampleRate;
		public boolean enabled;
	}

	public long startTime;
	public long responseTime;
	public long headerTime;
	public long finishTime;

	public String url;
	public String netType;
	public boolean success;
	public String errorMessage;

	public static ArrayList sampledMonitors = new ArrayList();

	private Context context;
	private static Random random = new Random();

	public RequestMonitor(final Context context) {
		this.context = context;
	}

	public void markStart() {
		startTime = System.currentTimeMillis();
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public void setError(final Throwable e) {
		// A null throwable still records a failure, with a fixed message.
		if (e == null) {
			errorMessage = "Exception message is null";
			success = false;
			return;
		}
		errorMessage = e.getMessage();
	}

	public void markResponse() {
		responseTime = System.currentTimeMillis();
	}

	public void setNetType(final String netType) {
		this.netType = netType;
	}

	public void markHeaders() {
		headerTime = System.currentTimeMillis();
	}

	public void markFinish() {
		success = true;
		finishTime = System.currentTimeMillis();
	}

	public void sample() {
		if (defaultConfig != null && defaultConfig.enabled
				&& defaultConfig.sampleRate > 0) {
			// The unsigned shift keeps the value non-negative, so with sampleRate 5 it falls in 0
			// to 4, and values 0 and 1 add this monitor, about two requests in five.
			final int randomValue = (random.nextInt() >>> 1)
					% defaultConfig.sampleRate;
			AppLogger.error("Random Value : " + randomValue);
			if (randomValue <= 1) {
				synchronized (sampledMonitors) {
					sampledMonitors.add(this);
				}
			}
		}

	}

	public static Config defaultConfig = new Config();
	static {
		defaultConfig.sampleRate = 5;
		defaultConfig.enabled = true;
	}

	@Override
	public boolean equals(final Object o) {
		// Two monitors count as equal when their start times match.
		if (o instanceof RequestMonitor) {
			final RequestMonitor monitor = (RequestMonitor) o;
			AppLogger.error("On Monitor Equals "
					+ (monitor.startTime == this.startTime));
			return monitor.startTime == this.startTime;
		}
		return false;
	}
}
