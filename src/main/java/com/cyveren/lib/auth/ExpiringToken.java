package com.cyveren.lib.auth;

import android.text.TextUtils;

/**
 * ExpiringTokens are tokens that will expire after a certain time period.
 */
public class ExpiringToken extends Token {
    public ExpiringToken() {
    }

    public ExpiringToken(final String token) {
        super(token);
    }

    /**
     * Valid only with a non-empty token and the current time before expiresAt, in milliseconds.
     * With the default expiresAt of 0 it is never valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getToken())
                && System.currentTimeMillis() < getExpiresAt();
    }
}
