package com.evernote.edam.error;

/**
 * Stand-in for the Evernote API's error codes (the Central artifact can't be used with the app's
 * code: its EDAMUserException is no org.apache.thrift.TException). Only the codes the app tells
 * apart.
 */
public enum EDAMErrorCode {
    AUTH_EXPIRED,
    INVALID_AUTH,
    QUOTA_REACHED
}
