package com.cyveren.webapi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyveren.bean.CheckVersionBean;
import com.cyveren.webapi.error.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeanParseTest {

	@Test
	public void successEnvelopeFillsTheBeanAndFailEnvelopeCarriesTheMessage() {
		CheckVersionBean bean = new CheckVersionBean();
		bean.parse("{\"state\":\"success\",\"result\":{\"d_url\":\"http://localhost:18080/a.apk\",\"des\":\"new\"}}");
		assertEquals("http://localhost:18080/a.apk", bean.d_url);
		assertEquals("new", bean.des);
		try {
			new CheckVersionBean().parse("{\"state\":\"fail\",\"result\":\"已是最新版本\"}");
			fail();
		} catch (Exception e) {
			assertEquals(ApiException.class, e.getClass());
			assertEquals("已是最新版本", e.getMessage());
		}
	}
}
