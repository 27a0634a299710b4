package com.evernote.edam.error;

import org.apache.thrift.TException;

/**
 * Stand-in for the Evernote API's user error (see EDAMErrorCode for why it is not the Central
 * one): a TException with its error code.
 */
public class EDAMUserException extends TException {

    private final EDAMErrorCode errorCode;

    public EDAMUserException(EDAMErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public EDAMErrorCode getErrorCode() {
        return errorCode;
    }
}
