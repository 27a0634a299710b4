/*
 * Completes the OAuth sign-in when the redirect returns to the activity. The token is stored in
 * EvernoteOAuthActivity's static authToken and in EvernotePrefs, and the session listener is told
 * the outcome.
 */
package com.evernote.client.oauth.android;

import android.content.Intent;
import android.net.Uri;

import com.cyveren.social.evernote.EvernotePrefs;

// Completes the OAuth flow from the callback intent and stores the received token
class CompleteAuthRunnable
  implements Runnable
{
  final EvernoteOAuthActivity activity;
  private final Intent intent;

  CompleteAuthRunnable(EvernoteOAuthActivity activity, Intent intent)
  {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void run()
  {
    Uri uri = this.intent.getData();
    // An intent with no data, or with another scheme, is ignored and the activity stays open.
    if ((uri != null) && (uri.getScheme().equals(this.activity.getCallbackScheme())))
    {
      EvernoteOAuthActivity.authToken = this.activity.completeAuth(uri);
      this.activity.receivedCallback = true;
      // A null token from completeAuth means the exchange failed. receivedCallback is set in
      // either case.
      if (EvernoteOAuthActivity.authToken != null)
      {

        EvernotePrefs.getInstance(this.activity.getApplicationContext()).savePrefs(EvernoteOAuthActivity.authToken.getToken(), EvernoteOAuthActivity.authToken.getNoteStoreUrl(), EvernoteOAuthActivity.authToken.getWebApiUrlPrefix(), EvernoteOAuthActivity.authToken.getUserId());

        if (EvernoteSession.requestListener != null)
        {
          EvernoteSession.requestListener.onAuthSucceeded();
        }

      }
      else
      {
        if (EvernoteSession.requestListener != null)
        {
          EvernoteSession.requestListener.onAuthFailed();
        }

      }
      // The activity closes only after a matching callback has been handled, whether it succeeded
      // or failed.
      this.activity.finish();
    }

  }
}
