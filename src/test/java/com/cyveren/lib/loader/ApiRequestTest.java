/*
 * Runs a local HTTP server that answers every request with the JSON held in reply, then sends one
 * check-version ApiRequest per reply and waits on a queue for whatever the callback receives. send
 * sets reply before the request goes out because the handler reads it on the server's thread.
 */
package com.cyveren.lib.loader;

import static org.junit.Assert.assertEquals;

import com.cyveren.bean.CheckVersionBean;
import com.cyveren.webapi.bean.Bean;
import com.cyveren.webapi.error.ApiException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A reply's envelope, through HttpTask and ApiRequest, to the Callback2 the caller handed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
	private HttpServer server;
	private String reply;
	private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which send reads back through getAddress.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = reply.getBytes("utf-8");
			// The length must be the UTF-8 byte count, not reply.length(), because each Chinese
			// character of the fail message takes three bytes.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Object send(String json) throws Exception {
		reply = json;
		new ApiRequest(RuntimeEnvironment.getApplication(), "http://localhost:"
				+ server.getAddress().getPort() + "/app/checkv/",
				new RequestParams().append("ver", "210"), null, true, 0)
				.createTask(new ApiRequest.Callback2(CheckVersionBean.class) {
					@Override
					public void onSuccess(Bean result) {
						results.add(result);
					}

					@Override
					public void onFailure(Exception exception) {
						results.add(exception);
					}
				});
		// Waits up to ten seconds for either callback; poll gives null on timeout, so the test
		// then fails with a NullPointerException at its first assertion.
		return results.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void successEnvelopeFillsTheBeanAndFailEnvelopeReachesOnFailure() throws Exception {
		CheckVersionBean bean = (CheckVersionBean) send(
				"{\"state\":\"success\",\"result\":{\"d_url\":\"http://localhost/a.apk\",\"des\":\"new\"}}");
		assertEquals("http://localhost/a.apk", bean.d_url);
		assertEquals("new", bean.des);

		Object failure = send("{\"state\":\"fail\",\"result\":\"已是最新版本\"}");
		assertEquals(ApiException.class, failure.getClass());
		assertEquals("已是最新版本", ((Exception) failure).getMessage());
	}
}
