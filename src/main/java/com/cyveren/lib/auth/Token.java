package com.cyveren.lib.auth;

import java.io.Serializable;

/**
 * Serializable token record; strings default to empty and expiresAt, an epoch-millisecond
 * deadline, to 0.
 */
public class Token implements Serializable {

	private String token = "";

	private String secret = "";

	private long expiresAt = 0;
	
	private String userId = "";

	protected String[] scope = null;

	public Token() {

	}

	public Token(final String accessToken) {
		this.token = accessToken;
	}

	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public void setExpiresIn(String expiresIn) {
		// Seconds become an absolute time: "3600" gives now + 3,600,000 ms, the long factor
		// avoiding int overflow; null, "" or "0" leave expiresAt as is, and non-numeric text
		// throws NumberFormatException.
		if (expiresIn != null && !expiresIn.equals("") && !expiresIn.equals("0")) { // expires_in是可选的参数
			setExpiresAt(Integer.parseInt(expiresIn) * 1000L + System.currentTimeMillis());
		}
	}

	public String getSecret() {
		return secret;
	}

	public void setToken(String access_token) {
		this.token = access_token;
	}

	public long getExpiresAt() {
		return expiresAt;
	}
	

}
