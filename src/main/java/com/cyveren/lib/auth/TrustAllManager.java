package com.cyveren.lib.auth;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks server chains by delegating each one to the platform's default X509 trust manager,
 * fetched anew on every call from a TrustManagerFactory initialised with a null KeyStore, which
 * selects the system trust store.
 */
class TrustAllManager implements X509TrustManager
{
	final HttpUtil.TrustAllSSLSocketFactory owner;

	TrustAllManager(HttpUtil.TrustAllSSLSocketFactory owner)
	{
		this.owner = owner;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
	{
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		X509TrustManager platform;
		try
		{
			platform = defaultTrustManager();
		}
		catch (GeneralSecurityException e)
		{
			// A lookup failure is reported as CertificateException, so the chain is rejected
			// rather than accepted.
			throw new CertificateException("Server certificate not trusted", e);
		}
		platform.checkServerTrusted(chain, authType);
	}

	private static X509TrustManager defaultTrustManager() throws GeneralSecurityException
	{
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		// Takes the first X509TrustManager the factory offers; if none exists, the
		// KeyStoreException becomes a rejection in checkServerTrusted.
		for (TrustManager tm : tmf.getTrustManagers())
		{
			if (tm instanceof X509TrustManager)
			{
				return (X509TrustManager) tm;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return null;
	}
}
