package com.evernote.edam.type;

/**
 * Stand-in for the Evernote API's resource data (see EDAMErrorCode for why it is not the Central
 * one): the MD5 hash of the body.
 */
public class Data {

    private final byte[] bodyHash;

    public Data(byte[] bodyHash) {
        this.bodyHash = bodyHash;
    }

    public byte[] getBodyHash() {
        return bodyHash;
    }
}
