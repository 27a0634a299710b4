/*
 * Sends API calls as a POST whose body is the signed, URL-encoded parameter string. When the body
 * is written, buildPostBody signs the params in place through ApiSigner, encodes each value and
 * returns UTF-8 bytes. On failure it reports through onException instead. Errors go to the
 * analytics reporter except in debug mode and for a few frequent endpoints, and the cache key
 * ignores the signature fields.
 */
package com.cyveren.webapi;

import android.content.Context;

import com.cyveren.lib.analytics.AnalyticsErrorReporter;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.loader.RequestParams;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class PostRequest extends ApiRequest{

	public PostRequest(Context context, String url, RequestParams params,RequestParams headers, boolean cacheEnabled, int cacheMode)
	{
		super(context, url, params,headers, cacheEnabled, cacheMode);
	}

	@Override
	protected void writeParams(OutputStream os) {
		// buildPostBody returns null once it has passed a failure to onException.
		byte[] content = buildPostBody();
		try
		{
			os.write(content);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void dispatchError(Exception e) {
		
		// The excluded paths are matched anywhere in the URL with contains, so failures on
		// /user/unreadmsg, app/broadcast, /app/log or /app/push are only handled by the
		// superclass.
		if (!(AppLogger.debugEnabled || getUrl().contains("/user/unreadmsg") || getUrl().contains("app/broadcast") || getUrl().contains("/app/log") || getUrl().contains("/app/push")))
			AnalyticsErrorReporter.reportError(context, getUrl() + "?" + getParams().toParamString(), e);

		super.dispatchError(e);
	};
	
	@Override
	protected void onResponse(byte[] response) {
		super.onResponse(response);
	};
	
	@Override
	public String getCacheKey() {
		RequestParams tmpParam = new RequestParams();
		tmpParam.appendAll(getParams());
		// Dropping the random sign_ran and the code derived from it lets identical requests share
		// one key; unlike MultipartRequest, no time is added.
		tmpParam.remove("sign_ran");
		tmpParam.remove("code");
		return StringUtils.md5(getUrl() + tmpParam.toParamString());
	}

	@Override
	protected String getMethod() {
		
		return "POST";
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onFinish()
	{
		super.onFinish();
	}


	protected byte[] buildPostBody()
	{
		byte[] ret = null;

		try
		{
			RequestParams params = getParams();
			if (AppLogger.debugEnabled){
				ApiSigner.signParams(getUrl().replace("devdouguo", "cyveren"), params);
			}else{
				ApiSigner.signParams(getUrl(), params);
			}
			// Encoding happens after signing, so code covers the raw values while the body carries
			// encoded ones, e.g. "a b" is sent as "a+b".
			RequestParams encodedParams = new RequestParams(); 
			ArrayList<NameValuePair> nameValuePairs = params.getNameValuePairs();
			int len = nameValuePairs.size();
			for (int i = 0; i < len; i++) {	
				String value = nameValuePairs.get(i).getValue();
				encodedParams.append(nameValuePairs.get(i).getName(),URLEncoder.encode(value)); //转码
			}
			AppLogger.warn("POST Param: " + encodedParams.toString());
			ret = encodedParams.toString().getBytes("utf-8");
		}
		catch (Exception e)
		{
			AppLogger.logThrowable(e);
			// Any failure, including one during signing, is logged and turned into an
			// IllegalArgumentException for onException, and null is returned.
			onException(new IllegalArgumentException("Get post param error !"));
		}

		return ret;
	}
}
