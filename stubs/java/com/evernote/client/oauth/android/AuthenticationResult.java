package com.evernote.client.oauth.android;

/**
 * Stand-in for the Evernote client's sign-in result (served by no registry): the access token,
 * the note store address, the web API prefix and the user id.
 */
public class AuthenticationResult {

    private final String token;
    private final String noteStoreUrl;
    private final String webApiUrlPrefix;
    private final int userId;

    public AuthenticationResult(String token, String noteStoreUrl, String webApiUrlPrefix, int userId) {
        this.token = token;
        this.noteStoreUrl = noteStoreUrl;
        this.webApiUrlPrefix = webApiUrlPrefix;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getNoteStoreUrl() {
        return noteStoreUrl;
    }

    public String getWebApiUrlPrefix() {
        return webApiUrlPrefix;
    }

    public int getUserId() {
        return userId;
    }
}
