package com.evernote.client.oauth.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyveren.social.evernote.EvernoteAuthListener;
import com.evernote.client.conn.ApplicationInfo;
import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.Note;

import java.io.File;

/**
 * Stand-in for the Evernote client's session (served by no registry). authenticate keeps the
 * app's listener in requestListener and opens EvernoteOAuthActivity, whose callback worker tells
 * that listener the outcome; completeAuthentication then takes the token that activity got. The
 * note store sends nothing: it accepts a note made with the session's token and refuses any other
 * with INVALID_AUTH. The app keeps the token itself (EvernotePrefs), so the session file and the
 * preferences are not used.
 */
public class EvernoteSession {

    public static EvernoteAuthListener requestListener;

    private final ApplicationInfo applicationInfo;

    private AuthenticationResult authenticationResult;

    public EvernoteSession(ApplicationInfo applicationInfo, AuthenticationResult authenticationResult, File sessionFile) {
        this.applicationInfo = applicationInfo;
        this.authenticationResult = authenticationResult;
    }

    public EvernoteSession(ApplicationInfo applicationInfo, File sessionFile) {
        this(applicationInfo, null, sessionFile);
    }

    public boolean isLoggedIn() {
        return authenticationResult != null && !TextUtils.isEmpty(authenticationResult.getToken());
    }

    public String getAuthToken() {
        return isLoggedIn() ? authenticationResult.getToken() : null;
    }

    public void authenticate(Activity activity, EvernoteAuthListener listener) {
        requestListener = listener;
        activity.startActivity(new Intent(activity, EvernoteOAuthActivity.class)
                .putExtra(EvernoteOAuthActivity.EXTRA_CONSUMER_KEY, applicationInfo.getConsumerKey())
                .putExtra(EvernoteOAuthActivity.EXTRA_HOST, applicationInfo.getEvernoteHost()));
    }

    public boolean completeAuthentication(SharedPreferences preferences) {
        if (EvernoteOAuthActivity.authToken != null) {
            authenticationResult = EvernoteOAuthActivity.authToken;
        }
        return isLoggedIn();
    }

    public void logOut(SharedPreferences preferences) {
        authenticationResult = null;
        EvernoteOAuthActivity.authToken = null;
    }

    public NoteStore createNoteStore() {
        return new NoteStore();
    }

    public class NoteStore {

        public Note createNote(String authToken, Note note) throws EDAMUserException {
            if (authToken == null || !authToken.equals(getAuthToken())) {
                throw new EDAMUserException(EDAMErrorCode.INVALID_AUTH);
            }
            return note;
        }
    }
}
