package com.evernote.client.conn;

/**
 * Stand-in for the Evernote client's application description (served by no registry): the
 * consumer key and secret, the Evernote host, and the app's name and version.
 */
public class ApplicationInfo {

    private final String consumerKey;
    private final String evernoteHost;

    public ApplicationInfo(String consumerKey, String consumerSecret, String evernoteHost,
                           String appName, String appVersion) {
        this.consumerKey = consumerKey;
        this.evernoteHost = evernoteHost;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getEvernoteHost() {
        return evernoteHost;
    }
}
