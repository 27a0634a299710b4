/*
 * Caches the Evernote OAuth token, note store URL, web API URL prefix and user id, both in fields
 * and in a private SharedPreferences file, and rebuilds an AuthenticationResult from them.
 * loadPrefs fills the fields at construction, and again whenever isAuthenticated finds one of them
 * null. savePrefs writes only to storage, while clearPrefs empties both storage and fields.
 * getInstance keeps one shared object.
 */
package com.cyveren.social.evernote;

import android.content.Context;
import android.content.SharedPreferences;

import com.evernote.client.oauth.android.AuthenticationResult;

/**
 * 缓存印象笔记授权信息
 */
public class EvernotePrefs {

	/**
	 * Created by the first getInstance call and kept afterwards; the context passed to later calls
	 * is ignored.
	 */
	private static EvernotePrefs instance;

	/** Evernote OAuth constants **/
	private final String prefsName = "evernote_sdk_config";
	/**
	 * Every key starts with the file name, so authTokenKey is the file name followed by
	 * "_prop_auth_token".
	 */
	private final String authTokenKey = prefsName + "_prop_auth_token";
	private final String noteStoreUrlKey = prefsName + "_prop_note_store_url";
	private final String webApiUrlPrefixKey = prefsName
			+ "_prop_web_api_url_prefix";
	private final String userIdKey = prefsName + "_prop_user_id";

	private String authToken = null;
	private String noteStoreUrl;
	private String webApiUrlPrefix = null;
	private int userId;

	private Context context;

	public EvernotePrefs(Context context) {
		this.context = context;
		if (context != null) {
			loadPrefs();
		}
	}

	public static EvernotePrefs getInstance(Context context) {
		if (instance == null) {
			instance = new EvernotePrefs(context);
		}
		return instance;
	}

	/**
	 * If any read throws, for example getInt on a value stored as another type, all four entries
	 * and fields are wiped so no half-read set remains.
	 */
	private synchronized void loadPrefs() {
		try {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);

			authToken = prefs.getString(authTokenKey, null);
			noteStoreUrl = prefs.getString(noteStoreUrlKey, null);
			webApiUrlPrefix = prefs.getString(webApiUrlPrefixKey, null);
			userId = prefs.getInt(userIdKey, 0);
		} catch (Exception ex) {
			clearPrefs();
		}
	}

	/**
	 * Writes the four values only when authToken and noteStoreUrl are both non-null, and clears
	 * everything otherwise. webApiUrlPrefix is not checked. The in-memory fields are not updated
	 * here.
	 */
	public void savePrefs(String authToken, String noteStoreUrl,
			String webApiUrlPrefix, int userId) {
		if (authToken != null && noteStoreUrl != null) {// if any of the above
														// are null, then we
														// want to clear out the
														// contents from
														// preferences

			SharedPreferences.Editor editor = context.getSharedPreferences(
					prefsName, Context.MODE_PRIVATE).edit();

			editor.putString(authTokenKey, authToken);
			editor.putString(noteStoreUrlKey, noteStoreUrl);
			editor.putString(webApiUrlPrefixKey, webApiUrlPrefix);
			editor.putInt(userIdKey, userId);

			editor.commit();
		} else {
			clearPrefs();
		}
	}

	/**
	 * When any cached string is null, it reloads from storage and requires all three strings. When
	 * all three are set, it only checks that storage still holds the user id entry, which
	 * clearPrefs removes. For example, right after clearPrefs all fields are null, the reload
	 * finds nothing, and the result is false.
	 */
	public boolean isAuthenticated() {
		if (authToken == null || noteStoreUrl == null
				|| webApiUrlPrefix == null) {
			loadPrefs();

			return authToken != null && noteStoreUrl != null && webApiUrlPrefix != null;
		} else {
			SharedPreferences prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			return prefs.contains(userIdKey);
		}
	}

	public void clearPrefs() {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		editor.remove(authTokenKey);
		editor.remove(noteStoreUrlKey);
		editor.remove(webApiUrlPrefixKey);
		editor.remove(userIdKey);
		editor.commit();

		authToken = null;
		noteStoreUrl = null;
		webApiUrlPrefix = null;
		userId = 0;
	}

	/**
	 * Get Evernote OAuth results
	 * 
	 * @return - AuthenticationResult built from the cached values
	 */
	public AuthenticationResult getAuthenticationResult() {
		// Returns whatever the fields hold, possibly nulls and a zero user id; EvernoteShare calls
		// isAuthenticated before this.
		return new AuthenticationResult(authToken, noteStoreUrl,
				webApiUrlPrefix, userId);
	}
}
