package com.evernote.client.oauth.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Random;
import java.util.UUID;

import org.scribe.exceptions.OAuthException;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

/**
 * Stand-in for the Evernote client's OAuth screen (served by no registry). It talks to no server:
 * createService() is a local OAuth 1.0a service that makes the request token and approves it at
 * once, so its authorization address is already the callback address
 * ("en-&lt;consumer key&gt;://callback?oauth_token=..&amp;oauth_verifier=.."); completeAuth turns
 * such a callback into a new access token, or null when token or verifier don't match. The SDK's
 * own workers come with the app's sources: RequestTokenRunnable (on start: request token, then the
 * authorization page) and CompleteAuthRunnable (on the callback intent: keeps the token and tells
 * EvernoteSession.requestListener).
 */
public class EvernoteOAuthActivity extends Activity {

    static final String EXTRA_CONSUMER_KEY = "evernote_consumer_key";
    static final String EXTRA_HOST = "evernote_host";

    static AuthenticationResult authToken;

    boolean receivedCallback;

    String requestToken;

    String requestTokenSecret;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new RequestTokenRunnable(this)).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new Thread(new CompleteAuthRunnable(this, intent)).start();
    }

    String getCallbackScheme() {
        return "en-" + getIntent().getStringExtra(EXTRA_CONSUMER_KEY);
    }

    OAuthService createService() {
        return new LocalOAuthService();
    }

    AuthenticationResult completeAuth(Uri uri) {
        if (requestToken == null || !requestToken.equals(uri.getQueryParameter("oauth_token"))) {
            return null;
        }
        try {
            Token access = createService().getAccessToken(new Token(requestToken, requestTokenSecret),
                    new Verifier(uri.getQueryParameter("oauth_verifier")));
            String shard = "https://" + getIntent().getStringExtra(EXTRA_HOST) + "/shard/s1/";
            return new AuthenticationResult(access.getToken(), shard + "notestore", shard, new Random().nextInt(Integer.MAX_VALUE));
        } catch (OAuthException e) {
            return null;
        }
    }

    private class LocalOAuthService implements OAuthService {

        @Override
        public Token getRequestToken() {
            return new Token(newId(), newId());
        }

        @Override
        public String getAuthorizationUrl(Token requestToken) {
            return getCallbackScheme() + "://callback?oauth_token=" + requestToken.getToken()
                    + "&oauth_verifier=" + verifier(requestToken);
        }

        @Override
        public Token getAccessToken(Token requestToken, Verifier verifier) {
            if (!verifier(requestToken).equals(verifier.getValue())) {
                throw new OAuthException("verifier does not match the request token");
            }
            return new Token(newId(), "");
        }

        @Override
        public void signRequest(Token accessToken, OAuthRequest request) {
            throw new UnsupportedOperationException("the stand-in sends no requests");
        }

        @Override
        public String getVersion() {
            return "1.0";
        }

        private String verifier(Token requestToken) {
            return Integer.toHexString((requestToken.getToken() + requestToken.getSecret()).hashCode());
        }

        private String newId() {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
