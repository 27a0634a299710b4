/*
 * Signs a user in to QZone and posts shares with the resulting credentials. authorize registers
 * AuthReceiver for the auth broadcast and opens TAuthView. When the broadcast brings an access
 * token, the receiver stores its expiry and requests the open id; OpenIdCallback then saves both
 * and notifies the listener on the UI thread. The token, open id and expiry live in static fields
 * shared with those callbacks and are persisted through PreferenceHelper, which the constructor
 * reads back.
 */
package com.cyveren.social.qzone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.PreferenceHelper;
import com.tencent.tauth.TAuthView;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.http.Callback;
import com.tencent.tauth.http.TDebug;

public class QZoneShare {
	/**
	 * Shared by all instances and callbacks; written by the constructor, onReceive, saveToken and
	 * clearToken.
	 */
	public static String accessToken;
	public static String openId;
	/**
	 * An absolute time in milliseconds, not a duration; isTokenValid reads the stored copy rather
	 * than this field.
	 */
	public static long expiresIn;

	private final String redirectUri = "tencentauth://auth.qq.com";
	private final String appId = "YOUR_QQ_APP_ID";
	private String scope = "add_share,get_user_info";

	/**
	 * Replaced on each getInstance call, so toasts, receiver registration and preferences use the
	 * most recently passed activity.
	 */
	Activity activity;

	private static QZoneShare instance;

	/**
	 * One receiver per instance; it is registered on each authorize call and unregisters itself
	 * after handling a broadcast.
	 */
	private AuthReceiver receiver;

	private QZoneShare(Activity activity) {
		this.activity = activity;

		accessToken = PreferenceHelper.getInstance().getString(activity,
				"qzone_access_token");
		openId = PreferenceHelper.getInstance().getString(activity,
				"qzone_open_id");
		receiver = new AuthReceiver();
	}

	/**
	 * The token and open id are read from storage only when the instance is first created.
	 */
	public static QZoneShare getInstance(final Activity activity) {
		if (instance == null) {
			instance = new QZoneShare(activity);
		} else {
			instance.activity = activity;
		}
		return instance;
	}

	public class AuthReceiver extends BroadcastReceiver {
		private final String logTag = "AuthReceiver";
		QZoneAuthListener listener;

		// Enclosing instance, used by the callbacks outside this class
		final QZoneShare outer = QZoneShare.this;

		public void setListener(QZoneAuthListener listener) {
			this.listener = listener;
		}

		/**
		 * A broadcast may carry a token, an error or both, and each part present is handled on its
		 * own before the receiver unregisters itself.
		 */
		@Override
		public void onReceive(final Context context, Intent intent) {
			// Handle the auth result broadcast
			Bundle bundle = intent.getExtras();
			String accessToken = bundle.getString("access_token");
			String expires = bundle.getString("expires_in");
			String errorCode = bundle.getString("error");
			String errorMsg = bundle
					.getString("error_description");

			Log.i(logTag, String.format("expires_in:%s", expires));
			if (accessToken != null) {
				QZoneShare.accessToken = accessToken;

				try {
					// expires_in is in seconds; for example "7776000" received at time T stores T
					// + 7,776,000,000 ms. A missing or non-numeric value is ignored, and the
					// stored expiry stays as it was.
					Long expiresin = Long.parseLong(expires);
					QZoneShare.saveExpiresIn(context, System.currentTimeMillis()
							+ expiresin * 1000);
				} catch (Exception e) {
				}

				// The open id is handled in OpenIdCallback, which saves it together with this
				// token.
				TencentOpenAPI.openid(accessToken, new OpenIdCallback(this));
			}

			// Shows the error code and description through TDebug.msg, then notifies the listener.
			if (errorCode != null) {
				TDebug.msg("获取access token失败\n" + "错误码: " + errorCode + "\n"
						+ "错误信息: " + errorMsg, activity);
				listener.onAuthFailed();
			}

			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; that and any other failure is ignored.
			try {
				activity.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets the listener and registers the receiver before starting the auth screen, so the
	 * receiver is already listening when the result broadcast arrives.
	 */
	public void authorize(final QZoneAuthListener listener) {
		receiver.setListener(listener);
		// Register Receiver
		IntentFilter filter = new IntentFilter();
		// The receiver only gets broadcasts with this action.
		filter.addAction("com.tencent.auth.BROWSER");
		activity.registerReceiver(receiver, filter);
		Intent intent = new Intent(activity, TAuthView.class);
		intent.putExtra("client_id", appId);
		intent.putExtra("scope", scope);
		intent.putExtra("target", "_slef");
		intent.putExtra("callback", redirectUri);

		activity.startActivity(intent);
	}

	/**
	 * Uses the static token and open id as they are, with no validity check.
	 */
	public void getUserInfo(Callback callback) {
		TencentOpenAPI.userInfo(accessToken, appId, openId, callback);
	}

	/**
	 * Sends the share with the static token and open id; the type is a fixed value, and listener
	 * receives the library's result.
	 */
	public void shareToQZone(String title, String srcUrl, String comment,
			String summary, String images, Callback listener) {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("url", srcUrl);
		params.putString("comment", comment);
		params.putString("summary", summary);
		params.putString("images", images);
		params.putString("type", "4");
		TencentOpenAPI.addShare(accessToken, appId, openId, params, listener);
	}

	/**
	 * A null or empty token or open id returns false before storage is read. With both set and a
	 * stored expiry of T + 1000 ms, the result is true before that moment and false after. A
	 * missing or unparseable expiry gives false.
	 */
	public boolean isTokenValid() {
		if (accessToken == null || openId == null || accessToken.equals("")
				|| openId.equals("")) {
			return false;
		}

		try {
			Long expires = Long
					.parseLong(PreferenceHelper.getInstance().getString(activity,
							"qzone_token_expiresin"));
			if (expires > System.currentTimeMillis()) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	/**
	 * 保存accessToken, openId
	 * 
	 * @param context
	 * @param openId
	 * @param accessToken
	 */
	public static void saveToken(final Context context, final String openId,
			final String accessToken) {
		AppLogger
				.error("---QZone.saveToken--- openId : " + openId);
		// Memory and storage are updated together, so a new instance's constructor reads the same
		// pair back.
		QZoneShare.accessToken = accessToken;
		QZoneShare.openId = openId;

		PreferenceHelper.getInstance().putString(context, "qzone_open_id", openId);
		PreferenceHelper.getInstance().putString(context, "qzone_access_token",
				accessToken);
	}

	public static void saveExpiresIn(final Context context, final long expires) {
		AppLogger
				.error("---QZone.saveExpiresin--- expires : " + expires);
		QZoneShare.expiresIn = expires;
		// Stored as a string; isTokenValid parses it back with Long.parseLong.
		PreferenceHelper.getInstance().putString(context, "qzone_token_expiresin",
				String.valueOf(expiresIn));
	}

	/**
	 * The stored expiry is left in place; isTokenValid still returns false because the token is
	 * now null.
	 */
	public void clearToken() {
		accessToken = null;
		openId = null;
		PreferenceHelper.getInstance().remove(activity, "qzone_access_token");
		PreferenceHelper.getInstance().remove(activity,
				"qzone_open_id");
	}

	public interface QZoneAuthListener {
		void onAuthSucceeded();

		void onAuthFailed();
	}
}
