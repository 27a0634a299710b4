/*
 * Connects a WebView page to native features: the page's JSON messages reach handleMessage, which
 * dispatches on "func" to share, login, shake, recipe, device, toast and back-key actions. Actions
 * answer through sendCallback, which wraps params in a callback message and posts it to the
 * handler, so the page's JavaScript is invoked by loadUrl on the handler's thread. lastCallbackId,
 * overwritten by every message, is the shared state that login broadcasts and Weibo activity
 * results answer to. The owner must forward onActivityResult and back-key presses, and call
 * destroy to drop pending tasks, stop shake detection and unregister the login receiver.
 */
package com.cyveren.jsbridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import com.cyveren.appsupport.ShakeDetector;
import com.cyveren.lib.OAuthWebActivity;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.social.sinaweibo.SinaWeiboAuth;
import com.cyveren.social.wechat.WeChatShare;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.WebApi;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.http.Callback;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
	Activity activity;
	WebView webView;
	SinaWeiboAuth weiboApi;
	private IWXAPI wxApi;
	/**
	 * Callback id of the most recent message of any kind; LoginReceiver and the Weibo branch of
	 * onActivityResult answer to this id, so a newer message redirects those later replies.
	 */
	String lastCallbackId;
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the bridge; every page message and delayed result runs on that thread.
	 */
	Handler handler = new Handler();
	ShakeDetector shakeDetector;
	/**
	 * True between startShake and clearPending; destroy checks it so the shake detector is only
	 * unregistered when a shake is pending.
	 */
	Boolean waitingForShake = false;
	/**
	 * Back-key setting per page URL, filled by setBackKeyEnable and read by isBackKeyEnabled; a
	 * URL with no entry counts as enabled.
	 */
	private HashMap<String, Boolean> backKeyEnabledMap = new HashMap<String, Boolean>();
	private ShakeDetector.ShakeListener shakeListener;
	private BroadcastReceiver loginReceiver;
	/**
	 * Activity started by login when nobody is logged in; the page is answered later, when the
	 * USER_LOG_IN broadcast reaches LoginReceiver.
	 */
	private Class loginActivityClass;
	/**
	 * Wait before DelayedResultTask runs after resetAfterDelay; it persists across messages
	 * because setDelayMs only overwrites it for positive seconds.
	 */
	private long delayMs = 0;

	/**
	 * Converts seconds to milliseconds, e.g. 3 gives 3000; zero or a negative value leaves the
	 * previous delay unchanged.
	 */
	private void setDelayMs(int sec) {
		if (sec > 0) {
			delayMs = sec * 1000;
		}
	}

	// Posts a callback message back to the page's JS bridge
	void sendCallback(String callbackId, JSONObject params) throws JSONException {
		JSONObject msg = new JSONObject();
		msg.put("msg_type", "callback");
		// Concatenating with "" turns a null id into the text "null", so the callback_id key is
		// always present.
		msg.put("callback_id", callbackId + "");
		if (params != null) {
			msg.put("params", params);
		}
		AppLogger.debug("Message : " + msg.toString());
		// Posting instead of loading directly lets callers on any thread reply; the page sees the
		// message only when the handler's looper runs the task.
		handler.post(new CallbackMessageTask(this, msg));
	}

	/**
	 * Registers the callback id with the shake detector and marks a shake as pending; clearPending
	 * undoes both.
	 */
	private void startShake(String callbackId) {
		shakeDetector.register(callbackId);
		waitingForShake = true;
	}

	/**
	 * Opens the recipe screen of another package by explicit component; if startActivity throws,
	 * for example because that component is not found, the page gets result false instead of true.
	 */
	private void showRecipe(String recipeId, String callbackId) {
		try {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setComponent(new ComponentName("com.cyveren.recipe", "com.cyveren.recipe.SGYYEntryActivity"));
			i.putExtra("recipe_id", recipeId);
			activity.startActivity(i);
			JSONObject params = new JSONObject().put("result", true);
			sendCallback(callbackId, params);
		} catch (Exception e2) {
			e2.printStackTrace();
			try {
				sendCallback(callbackId, new JSONObject().put("result", false));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as showRecipe, but starts the dish-creation component and also passes the recipe
	 * title.
	 */
	private void pubDish(String recipeId, String recipeTitle, String callbackId) {
		try {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setComponent(new ComponentName("com.cyveren.recipe", "com.cyveren.recipe.CreateDishActivity"));
			i.putExtra("recipe_id", recipeId);
			i.putExtra("recipe_title", recipeTitle);
			activity.startActivity(i);
			JSONObject params = new JSONObject().put("result", true);
			sendCallback(callbackId, params);
		} catch (Exception e2) {
			e2.printStackTrace();
			try {
				sendCallback(callbackId, new JSONObject().put("result", false));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With a valid token it shares at once and answers errorCode 0 without waiting for the share
	 * outcome, which only drives a toast through ShareResultCallback; otherwise it authorizes
	 * first, and ShareAuthCallback carries every share argument to finish later.
	 */
	private void shareQZone(String content, String imgUrl, String siteUrl, String callbackId) {
		QZoneShare socialApi = QZoneShare.getInstance(activity);
		String title = activity.getTitle().toString();

		Callback callback = new ShareResultCallback(this);

		if (!socialApi.isTokenValid()) {
			// Authorize first; the share runs once authorization succeeds
			socialApi.authorize(new ShareAuthCallback(this, callbackId, socialApi, title, siteUrl, content, imgUrl, callback));
		} else {
			// An empty activity title is replaced by a fixed default title.
			socialApi.shareToQZone(StringUtils.isEmpty(title) ? "示例应用" : title, siteUrl, content, null, imgUrl, callback);

			try {
				JSONObject params = new JSONObject();
				params.put("errorCode", 0);
				params.put("errorMsg", "");
				sendCallback(callbackId, params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// Posts an event message to the page's JS bridge
	void sendEvent(String eventId, JSONObject params) throws JSONException {
		JSONObject msg = new JSONObject();
		msg.put("msg_type", "event");
		msg.put("event_id", eventId);
		if (params != null) {
			msg.put("params", params);
		}
		AppLogger.debug("Message : " + msg.toString());
		handler.post(new EventMessageTask(this, msg));
	}
	
	/**
	 * Stops shake detection first, then schedules DelayedResultTask to answer the callback after
	 * delayMs; since delayMs is never negative, the guard passes either zero or the configured
	 * delay.
	 */
	final void resetAfterDelay(String callbackId) {
		clearPending();
		handler.postDelayed(new DelayedResultTask(this, callbackId), delayMs > 0 ? delayMs : 0);
	}

	/**
	 * Without authorization it starts the OAuth flow and hands over a LoginShareTask holding the
	 * share arguments; when authorized it starts WeiboShareThread and posts SuccessResultTask
	 * right away, without waiting for that thread.
	 */
	private void shareWeibo(String content, String imgUrl, String callbackId) {
		if (!weiboApi.isAuthorized(activity.getApplicationContext())) {
			weiboApi.authorize(activity, OAuthWebActivity.class, new LoginShareTask(this, content, imgUrl, callbackId));
		} else {
			new WeiboShareThread(this, content, imgUrl).start();
			handler.post(new SuccessResultTask(this, callbackId));
		}
	}

	/**
	 * Shares a link with image and title; WxLinkCallback turns the share outcome into the page
	 * callback.
	 */
	private void shareWXTimelineLink(String imgUrl, String title, String siteUrl, String callbackId) {
		WeChatShare.shareToMoments(activity.getApplicationContext(), imgUrl, title, siteUrl, wxApi, new WxLinkCallback(this, callbackId));
	}

	/**
	 * Called by resetAfterDelay and by destroy; both steps are needed so a later startShake starts
	 * from a clean state.
	 */
	private void clearPending() {
		waitingForShake = false;
		shakeDetector.unregister();
	}

	/**
	 * A logged-in user is answered at once with result true and the account's id, nickname and
	 * photo URL; otherwise the login activity is started and no callback is sent here.
	 */
	private void login(String callbackId) {
		if (UserAccount.getInstance(activity).isLoggedIn()) {
			try {
				sendCallback(callbackId, new JSONObject()
						.put("result", true)
						.put("id", UserAccount.getInstance(activity).userId)
						.put("nick", UserAccount.getInstance(activity).nickname)
						.put("photo", UserAccount.getInstance(activity).photoUrl));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(activity.getApplicationContext(), loginActivityClass);
			// The page is answered later by LoginReceiver, using lastCallbackId, when the login
			// broadcast arrives.
			activity.startActivityForResult(intent, 12345);
		}
	}

	/**
	 * Differs from shareWXTimeline only in the int 0 passed to shareImage and in reporting through
	 * WxSessionCallback.
	 */
	private void shareWX(String title, String imgUrl, String callbackId) {
		WeChatShare.shareImage(activity.getApplicationContext(), wxApi, title, imgUrl, 0, new WxSessionCallback(this, callbackId));
	}

	/**
	 * Copies each name/value pair of WebApi's common request params into the callback params; a
	 * repeated name keeps its last value because put overwrites. Any failure answers result false
	 * instead.
	 */
	private void getDevice(String callbackId) {
		ArrayList<NameValuePair> list = WebApi.getCommonParams(activity).getParams();
		try {
			JSONObject params = new JSONObject();
			for (int i = 0, count = list.size(); i < count; i++) {
				NameValuePair pair = list.get(i);
				params.put(pair.getName(), pair.getValue());
			}
			sendCallback(callbackId, params);
		} catch (Exception e2) {
			e2.printStackTrace();
			try {
				sendCallback(callbackId, new JSONObject().put("result", false));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passes the int 1 to shareImage where shareWX passes 0, and reports through
	 * WxTimelineCallback.
	 */
	private void shareWXTimeline(String title, String imgUrl, String callbackId) {
		WeChatShare.shareImage(activity.getApplicationContext(), wxApi, title, imgUrl, 1, new WxTimelineCallback(this, callbackId));
	}

	/**
	 * Unlike login, this answers with the account fields whether or not a user is logged in; a
	 * failure answers result false.
	 */
	private void getUserInfo(String callbackId) {
		try {
			JSONObject params = new JSONObject()
					.put("result", true)
					.put("id", UserAccount.getInstance(activity).userId)
					.put("nick", UserAccount.getInstance(activity).nickname)
					.put("photo", UserAccount.getInstance(activity).photoUrl);
			sendCallback(callbackId, params);
		} catch (Exception e2) {
			e2.printStackTrace();
			try {
				sendCallback(callbackId, new JSONObject().put("result", false));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Registers the login receiver on the activity, so destroy must run before the activity goes
	 * away to unregister it; the shake listener is attached once here, and startShake only
	 * registers the detector.
	 */
	public JsBridge(Activity activity, WebView webView, Class loginActivityClass) {
		this.activity = activity;
		this.loginActivityClass = loginActivityClass;
		wxApi = WXAPIFactory.createWXAPI(this.activity.getApplicationContext(), WeChatShare.getAppId(this.activity.getApplicationContext()));
		weiboApi = new SinaWeiboAuth(this.activity.getApplicationContext());
		this.webView = webView;

		shakeListener = new ShakeCallback(this);
		shakeDetector = new ShakeDetector(this.activity.getApplicationContext());
		shakeDetector.addListener(shakeListener);

		loginReceiver = new LoginReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cyveren.recipe.Intent.USER_LOG_IN");
		this.activity.registerReceiver(loginReceiver, intentFilter);
	}

	/**
	 * Only a result carrying the Weibo authorization request code is handled; every other request
	 * code is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		if (weiboApi != null && weiboApi.getRequestCode() == requestCode) {
			// A cancelled page (any result but OK) is answered as a failed authorization.
			if (resultCode == Activity.RESULT_OK && weiboApi.handleAuthResult(requestCode, resultCode, data)) {
				weiboApi.onAuthorized();
			} else {
				try {
					JSONObject params = new JSONObject();
					params.put("errorCode", 1);
					params.put("errorMsg", "取消授权");
					// The failure goes to lastCallbackId because the activity result does not
					// carry the id of the call that started authorization.
					sendCallback(lastCallbackId, params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only the first press (count 0) sends a backKeyPressed event, with no params; a JSON failure
	 * is only printed.
	 */
	public void onBackKey(int backKeyPressedTimes, Object callbackId) {
		if (backKeyPressedTimes == 0) {
			try {
				sendEvent("backKeyPressed", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * msg_type, func, callback_id and params are all required; a missing key throws JSONException
	 * to the caller before anything is dispatched. lastCallbackId is updated for every message,
	 * including non-call types and unknown funcs, which are otherwise ignored. Outside the log
	 * branch, a missing or bad params field is logged instead of thrown.
	 */
	public void handleMessage(JSONObject message) throws JSONException {
		final String msgType = message.getString("msg_type");
		String func = message.getString("func");
		String callbackId = message.getString("callback_id");
		JSONObject params = message.getJSONObject("params");
		lastCallbackId = callbackId;
		if (msgType.equals("call")) {
			if (func.equals("log")) {
				AppLogger.debug("JS Log : " + params.getString("msg"));
			} else if (func.equals("startShake")) {
				try {
					// A missing or non-numeric delay is logged, and the shake still starts with
					// whatever delay was set before.
					setDelayMs(Integer.parseInt(params.getString("delay")));
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}				
				startShake(callbackId);
			} else if (func.equals("shareWeibo")) {
				try {
					String content = params.getString("content");
					String imgUrl = params.getString("img_url");
					shareWeibo(content, imgUrl, callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("shareQZone")) {
				try {
					String content = params.getString("content");
					String siteUrl = params.getString("src_url");
					String imgUrl = params.getString("img_url");
					shareQZone(content, imgUrl, siteUrl, callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("shareWX")) {
				try {
					String title = params.getString("content");
					String url = params.getString("img_url");
					shareWX(title, url, callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("shareWXTimelineLink")) {
				try {
					String title = params.getString("content");
					String siteUrl = params.getString("src_url");
					String imgUrl = params.getString("img_url");
					shareWXTimelineLink(imgUrl, title, siteUrl, callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("shareWXTimeline")) {
				try {
					String title = params.getString("content");
					String url = params.getString("img_url");
					shareWXTimeline(title, url, callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("showRecipe")) {
				try {
					String recipeId = params.getString("recipeId");
					showRecipe(recipeId, callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("pubDish")) {
				try {
					String recipeId = params.getString("recipeId");
					String recipeTitle = params.getString("recipeTitle");
					pubDish(recipeId, recipeTitle, callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("getUserInfo")) {
				try {
					getUserInfo(callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("login")) {
				try {
					login(callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("getDevice")) {
				try {
					getDevice(callbackId);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("setBackKeyEnable")) {
				try {
					String enable = params.getString("enable");
					// parseBoolean gives true only for "true" in any letter case; any other text,
					// such as "1", disables the back key.
					Boolean enableBool = Boolean.parseBoolean(enable);
					// Keyed by the URL loaded now, so the setting applies only while that page is
					// shown.
					backKeyEnabledMap.put(webView.getUrl(), enableBool);
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			} else if (func.equals("toast")) {
				try {
					String text = params.getString("msg");
					// Empty text shows no toast.
					if (!StringUtils.isEmpty(text))
						Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					AppLogger.logThrowable(e);					
				}
			}
		}
	}

	// Back key stays enabled unless the current page turned it off
	public boolean isBackKeyEnabled() {
		Boolean enable = backKeyEnabledMap.get(webView.getUrl());
		if (enable != null) {
			return enable.booleanValue();
		}
		return true;
	}

	public void destroy() {
		try {
			backKeyEnabledMap.clear();
			// A null token removes every pending task, including delayed results and page messages
			// not yet delivered.
			handler.removeCallbacksAndMessages(null);
			if (waitingForShake)
				clearPending();
			if (loginReceiver != null)
				activity.unregisterReceiver(loginReceiver);
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}

	}
}
