/*
 * Starts the OAuth sign-in. It gets a request token from the service the activity builds, keeps
 * the token and secret on the activity, and opens OAuthWebActivity at the authorization URL. Any
 * failure is logged, reported through onAuthFailed, and closes the activity.
 */
package com.evernote.client.oauth.android;

import android.content.Intent;
import android.util.Log;

import com.cyveren.lib.OAuthWebActivity;

import org.scribe.exceptions.OAuthException;
import org.scribe.model.Token;
import org.scribe.oauth.OAuthService;

// Fetches an OAuth request token and opens the authorization page
class RequestTokenRunnable
  implements Runnable
{
  final EvernoteOAuthActivity activity;

  RequestTokenRunnable(EvernoteOAuthActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      OAuthService service = this.activity.createService();
      Log.i("EvernoteOAuthActivity", "Retrieving OAuth request token...");
      // This is a network call to the provider, and its failures arrive as OAuthException in the
      // first catch.
      Token token = service.getRequestToken();
      // The token and secret stay on the activity. The intent below carries only the authorization
      // URL.
      this.activity.requestToken = token.getToken();
      this.activity.requestTokenSecret = token.getSecret();

      Log.i("EvernoteOAuthActivity", "Redirecting user for authorization...");
      Intent intent = new Intent(this.activity.getApplicationContext(), OAuthWebActivity.class);
      // The URL is passed under the extra key "authorize_url_key".
      intent.putExtra("authorize_url_key", service.getAuthorizationUrl(token));
      this.activity.startActivity(intent);
    }
    catch (OAuthException oauthException)
    {
      Log.e("EvernoteOAuthActivity", "Failed to obtain OAuth request token", oauthException);
      EvernoteSession.requestListener.onAuthFailed();
      this.activity.finish();
    }
    catch (Exception exception)
    {
       Log.e("EvernoteOAuthActivity", "Failed to obtain OAuth request token", exception);
        EvernoteSession.requestListener.onAuthFailed();
        this.activity.finish();
    }
  }
}
