package com.cyveren.webapi;

import static org.junit.Assert.assertEquals;

import com.cyveren.abiteofchina2.App;
import com.cyveren.lib.util.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebApiRequestTest {

	@Test
	public void postGoesToHostWithBaseParamsEncodedOnceAndSigned() throws Exception {
		String comment = "好吃 & 香=1";
		PostRequest request = (PostRequest) WebApi.buildFeedbackRequest(App.instance, "a@b.cn",
				comment, "7");
		// App.onCreate loaded HOST from the manifest before the first request was built.
		assertEquals("http://localhost:18080/user/addFeedback", request.getUrl());
		String cacheKey = request.getCacheKey();

		String body = new String(request.buildPostBody(), "utf-8");
		// Signing sorts the params in place; the request keeps its key, so the reply finds it.
		assertEquals(cacheKey, request.getCacheKey());
		String code = null;
		ArrayList<String> signed = new ArrayList<String>();
		for (String pair : body.split("&")) {
			String name = pair.substring(0, pair.indexOf('='));
			String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "utf-8");
			if (name.equals("code")) {
				code = value;
			} else {
				signed.add(name + "=" + value);
			}
		}
		Collections.sort(signed);
		assertEquals("client=1", signed.get(0));
		// getBaseParams and the builder both append client: repeated names are all sent.
		assertEquals("client=1", signed.get(1));
		assertEquals("comment=" + comment, signed.get(2));
		assertEquals("email=a@b.cn", signed.get(3));
		// code signs the other params sorted by name, with md5(url) and the key.
		String seed = String.join("&", signed) + "&url=" + StringUtils.md5(request.getUrl())
				+ "&p=YOUR_SIGN_KEY";
		assertEquals(StringUtils.md5(StringUtils.md5(seed)).substring(5, 21), code);
	}
}
