package com.weibo.net;

/**
 * Stand-in for the old Sina Weibo SDK's access token (served by no registry). The expiry time is
 * in epoch milliseconds; 0 means it does not expire.
 */
public class Token {

    private String token;
    private String secret;
    private long expiresTime;

    public Token() {
    }

    public Token(String token) {
        this.token = token;
    }

    public Token(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * expiresIn is in seconds from now, as the sign-in returns it.
     */
    public void setExpiresTime(String expiresIn) {
        if (expiresIn != null && expiresIn.length() > 0) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        }
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
