package com.evernote.edam.type;

/**
 * Stand-in for the Evernote API's resource, a file attached to a note (see EDAMErrorCode for why
 * it is not the Central one).
 */
public class Resource {

    private Data data;
    private String mime;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
