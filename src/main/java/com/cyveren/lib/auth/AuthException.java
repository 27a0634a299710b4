/*
 * Checked exception for authentication and HTTP failures; errorCode stays 0 unless the (message,
 * errorCode) constructor is used, as HttpUtil.request does with a server's error_code.
 */
package com.cyveren.lib.auth;

public class AuthException extends Exception {

    private int errorCode;

    public AuthException(final String message) {
        super(message);
    }
    
    public AuthException(String message, Exception e)
    {
    	super(message,e);

    }
    public AuthException(Exception e)
    {
    	super(e);

    }
    
    public AuthException(final String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
