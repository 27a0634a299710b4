package com.cyveren.lib.auth;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager
{
	final HttpUtil.TrustAllSSLSocketFactory owner;

	/**
	 * Keeps the factory passed in as owner. The field is final, so it is fixed once set.
	 */
	TrustAllManager(HttpUtil.TrustAllSSLSocketFactory ref)
	{
		owner = ref;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
	{
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
	{
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return null;
	}
}
