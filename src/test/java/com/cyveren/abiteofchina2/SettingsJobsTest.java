package com.cyveren.abiteofchina2;

import static com.cyveren.abiteofchina2.AppTestSupport.screenText;
import static com.cyveren.abiteofchina2.AppTestSupport.server;
import static com.cyveren.abiteofchina2.AppTestSupport.signIn;
import static com.cyveren.abiteofchina2.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import com.cyveren.abiteofchina2.wxapi.WXEntryActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.cache.FavorRecipeCache;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.user.UserAccount;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.webapi.WebApi;
import com.cyveren.webapi.bean.Bean;
import com.cyveren.webapi.bean.SimpleBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.TreeSet;

import stubserver.StubServer;

/** The settings area's jobs: settings, web pages and the JS bridge, apps, WeChat entry, push, analytics. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Runs before each test, ahead of any screen being built, since every test here makes requests
	 * that the server helper must be ready to answer.
	 */
	@Before
	public void setUp() throws Exception {
		server();
	}

	/** Signed in, the settings screen shows the account and its rows; each row opens its screen. */
	@Test
	public void settingsRows() {
		// Signing in first is what makes the exit row visible, as checked below.
		signIn("chef@example.com", "123456");
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class,
				new Intent(App.instance, SettingActivity.class)).setup().get();
		String text = screenText(a);
		// The whole screen text is the failure message, so a failed check shows what was actually
		// rendered.
		assertTrue(text, text.contains("设置") && text.contains("当前版本 v1.0.0"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.exit_layout).getVisibility());
		a.findViewById(R.id.feedback).performClick();
		// getNextStartedActivity removes the intent from the queue, so the next check sees only
		// the sync row's intent.
		assertEquals(FeedbackActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.setting_sync_layout).performClick();
		assertEquals(SettingSyncActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Clearing the cache toasts when done. */
	@Test
	public void clearCache() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.clear_layout).performClick();
		// The toast can arrive after the click returns, so this polls for it instead of asserting
		// at once.
		waitFor(() -> "缓存已清理".equals(ShadowToast.getTextOfLatestToast()));
		// The clear row must be enabled again once clearing has finished.
		assertTrue(a.findViewById(R.id.clear_layout).isEnabled());
	}

	/** Both fields required; the feedback reaches the server; an unsent draft is kept. */
	@Test
	public void feedback() {
		ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup();
		FeedbackActivity a = c.get();
		View submit = a.findViewById(R.id.title_right_btn);
		((EditText) a.findViewById(R.id.feedback_content_text)).setText("  ");
		submit.performClick();
		assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.feedback_content_text)).setText("步骤图太小");
		((EditText) a.findViewById(R.id.feedback_email_text)).setText("");
		// Content is checked before the contact field: with valid content and an empty email, only
		// the contact toast appears.
		submit.performClick();
		assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
		// The full pause, stop and destroy sequence tears the screen down; the fresh instance
		// below must show the unsent text, so the draft outlives the activity.
		c.pause().stop().destroy();
		a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("步骤图太小", ((EditText) a.findViewById(R.id.feedback_content_text)).getText().toString());
		((EditText) a.findViewById(R.id.feedback_email_text)).setText("me@example.com");
		a.findViewById(R.id.title_right_btn).performClick();
		// The lambda needs an effectively final variable, and a has been reassigned.
		FeedbackActivity f = a;
		waitFor(() -> f.isFinishing());
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// reported joins the params of every user/addFeedback request, so this finds the text in
		// any of them.
		assertTrue(reported("user/addFeedback").contains("步骤图太小"));
	}

	/** The server offers 1.1: the dialog shows its text; "本地升级" downloads the APK and installs it. */
	@Test
	public void newVersionDownloaded() throws Exception {
		// Marks external storage as mounted; at the end, the install intent's file path is read
		// from disk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.checkv_layout).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本1.1：菜谱分享更方便", shadowOf(d).getMessage().toString());
		// The negative button triggers the download and install that this test follows.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// peek leaves the intent queued, so the next line still receives it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file holds exactly the body served for the APK, so the downloaded bytes were written
		// unchanged.
		assertEquals("placeholder package app-1.1.apk",
				new String(Files.readAllBytes(Paths.get(install.getData().getPath())), StandardCharsets.UTF_8));
	}

	/** The server answers fail: "already the newest". */
	@Test
	public void noNewVersion() throws Exception {
		// Sets the offered version equal to the 1.0.0 the settings screen reports, so the check
		// finds nothing newer.
		StubServer.seed.getJSONObject("version").put("ver", "1.0.0");
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.checkv_layout).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您使用的已是最新版本",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The log request can land after the dialog shows, so this waits for its checkv entry
		// before checking the message.
		waitFor(() -> reported("app/log").contains("checkv"));
		assertTrue(reported("app/log").contains("已是最新版本"));
	}

	/** A page's time is saved on pause and uploaded on a resume once 15 minutes have passed since the last upload. */
	@Test
	public void analyticsUploaded() {
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		// Waits until the stored analytics array is empty, so any SettingActivity entry seen next
		// can only come from the pause below.
		waitFor(() -> Analytics.toJsonArray(App.instance).length() == 0);
		// The pause stores the page time; the resume does not upload it, because the check after
		// this finds it still stored.
		c.pause().resume();
		assertTrue(Analytics.toJsonArray(App.instance).toString().contains("SettingActivity"));
		// 15 × 60 × 1000 = 900000 ms before now, so the next resume finds the upload due.
		PreferenceHelper.getInstance().putString(App.instance, "analytics_send_time_stamp",
				String.valueOf(System.currentTimeMillis() - 15 * 60 * 1000));
		// an event seen again while the server holds its answer stays for the next upload, counted once
		Analytics.save(App.instance, 16, 7, 1, 0, 0, "seen");
		// Holding StubServer's class monitor blocks the server thread that handles the upload
		// until this block ends.
		synchronized (StubServer.class) {
			c.pause().resume();
			// Polls for a BLOCKED thread whose top frame is in StubServer, meaning the upload
			// request is waiting on the monitor held here; only then does the repeat save run, so
			// it falls during the upload.
			waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.BLOCKED
					&& t.getValue().length > 0 && t.getValue()[0].getClassName().equals(StubServer.class.getName())));
			Analytics.save(App.instance, 16, 7, 1, 0, 0, "seen");
		}
		// Once the monitor is released, the upload completes and its params reach the statistics
		// log.
		waitFor(() -> reported("app/statistics").contains("SettingActivity"));
		// The uploaded page entries are then removed from local storage.
		waitFor(() -> !Analytics.toJsonArray(App.instance).toString().contains("SettingActivity"));
		// The event saved during the upload is still stored with data1 1, not merged into a higher
		// count.
		assertTrue(Analytics.toJsonArray(App.instance).toString().contains("\"item_id\":7,\"data1\":1,"));
	}

	/** The params of what the app reported to the server under path, one report a line. */
	private static String reported(String path) {
		// Each matching log adds its params object and a newline; a log without params appends
		// "null", and no match gives an empty string.
		StringBuilder text = new StringBuilder();
		for (JSONObject log : StubServer.logs())
			if (path.equals(log.optString("path")))
				text.append(log.optJSONObject("params")).append('\n');
		return text.toString();
	}

	/** The login screen's "忘记密码" opens the page in the web screen. */
	@Test
	public void forgotPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The tap only queues an intent; the web screen is built from that intent on the next
		// line.
		login.findViewById(R.id.forget_password).performClick();
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		assertTrue(screenText(a).contains("忘记密码"));
		// The web view must have loaded this exact address.
		assertEquals("http://m.recipe-site.example/main/forgetpassword", shadowOf(a.webView).getLastLoadedUrl());
	}

	/** A page opens in the web screen; its http links load there, other schemes go to another app. */
	@Test
	public void webPage() {
		WebViewActivity a = web(WebApi.host + "/img/activity.png");
		assertEquals(WebApi.host + "/img/activity.png", shadowOf(a.webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(a.webView).getWebViewClient();
		// Returning true means the client handled the http link itself by loading it into the same
		// view.
		assertTrue(client.shouldOverrideUrlLoading(a.webView, WebApi.host + "/img/ad.png"));
		assertEquals(WebApi.host + "/img/ad.png", shadowOf(a.webView).getLastLoadedUrl());
		// A non-http scheme is handed to another activity, and the web screen then finishes.
		client.shouldOverrideUrlLoading(a.webView, "tel:10086");
		assertEquals("tel:10086", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(a.isFinishing());
		// An empty address finishes the screen at once and shows the toast checked next.
		assertTrue(web("").isFinishing());
		assertEquals("没有指定地址", ShadowToast.getTextOfLatestToast());
	}

	/** A page's bridge calls reach JsBridge and their callbacks go back to the page. */
	@Test
	public void jsBridge() throws Exception {
		// Signs out so the getUserInfo reply below carries no id.
		UserAccount.getInstance(App.instance).logout();
		WebViewActivity a = web(WebApi.host + "/img/activity.png");
		assertFalse(call(a, "getUserInfo", "{}", "1").getJSONObject("params").has("id"));
		assertEquals("1", call(a, "getDevice", "{}", "2").getJSONObject("params").getString("client"));
		send(a, "toast", "{\"msg\":\"你好\"}", "3");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		send(a, "log", "{\"msg\":\"页面日志\"}", "4");
		assertTrue(ShadowLog.getLogsForTag("cyveren").stream().anyMatch(l -> l.msg.equals("JS Log : 页面日志")));
		// The login call opens the login screen; completing it makes the bridge answer callback 5.
		send(a, "login", "{}", "5");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_edittext_email)).setText("chef@example.com");
		((EditText) login.findViewById(R.id.login_edittext_password)).setText("123456");
		login.findViewById(R.id.confirm).performClick();
		// Waits until the loaded script carries callback id "5", which is the login's reply.
		waitFor(() -> shadowOf(a.webView).getLastLoadedUrl().contains("\"5\""));
		// After signing in, the reply carries the account's id.
		assertEquals("1001", reply(a).getJSONObject("params").getString("id"));
	}

	/** The apps and the promoted pager from the server; a row or a pager item confirms and opens its download. */
	@Test
	public void recommendedApps() {
		RecommendAppsActivity a = Robolectric.buildActivity(RecommendAppsActivity.class).setup().get();
		// The list fills after the request returns, so this waits for more than two rows.
		waitFor(() -> a.appList.getAdapter().getCount() > 2);
		String text = screenText(a);
		assertTrue(text, text.contains("厨房计时器") && text.contains("菜市场"));
		// Child 1 is the second row, the market app that the next check expects.
		a.appList.getChildAt(1).findViewById(R.id.app_btndownload).performClick();
		assertEquals(WebApi.host + "/apk/market.apk", confirm(a, "确认下载菜市场？").getStringExtra("web_view_url"));
		a.pairPager.findViewById(R.id.pair_layout_left_press).performClick();
		assertEquals(WebApi.host + "/apk/bake.apk", confirm(a, "确认安装烘焙课堂？").getStringExtra("web_view_url"));
	}

	/**
	 * Checks the latest alert's message, presses its positive button and returns the intent that
	 * opens the web screen, so the caller can check its address.
	 */
	private static Intent confirm(Activity a, String message) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's work is posted to the main looper; idling runs it before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** WeChat answers a page's share through the entry screen; the entry screen's recipe search opens a recipe. */
	@Test
	public void weChatEntry() throws Exception {
		WebViewActivity page = web(WebApi.host + "/img/activity.png");
		send(page, "shareWX", "{\"content\":\"红烧肉\",\"img_url\":\"" + WebApi.host + "/img/recipe.png\"}", "8");
		// The entry screen's intent is started from the application context, not from the page.
		waitFor(() -> shadowOf(App.instance).peekNextStartedActivity() != null);
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class,
				shadowOf(App.instance).getNextStartedActivity()).setup().get();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());
		// Waits until the share's callback id "8" is in the script loaded into the page.
		waitFor(() -> shadowOf(page.webView).getLastLoadedUrl().contains("\"8\""));
		// errorCode 0 in the reply reports a successful share.
		assertEquals(0, reply(page).getJSONObject("params").getInt("errorCode"));

		// Built without an intent, the entry screen serves as a recipe search.
		WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		((EditText) a.findViewById(R.id.search_text)).setText("豆腐");
		a.findViewById(R.id.search_button).performClick();
		ListView list = (ListView) a.findViewById(R.id.search_listview);
		waitFor(() -> list.getAdapter().getCount() > 1);
		String text = screenText(a);
		// Only matching recipes appear; 红烧肉 is excluded.
		assertTrue(text, text.contains("麻婆豆腐") && text.contains("豆腐鲫鱼汤") && !text.contains("红烧肉"));
		list.getChildAt(0).findViewById(R.id.recipe_item_root).performClick();
		assertEquals(RecipeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Booting starts the push service; it polls the server and notifies once per new item; a type-5 notice opens the pushed app. */
	@Test
	public void pushNotices() throws Exception {
		App.instance.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling delivers the broadcast to its receiver, which starts the service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(App.instance).getNextStartedService();
		assertEquals(LoopServicePush.class.getName(), start.getComponent().getClassName());
		ServiceController<LoopServicePush> service = Robolectric.buildService(LoopServicePush.class, start).create();
		ShadowNotificationManager notices = shadowOf((NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE));
		// Waits until the first poll has posted three notices.
		waitFor(() -> notices.size() == 3);
		Intent app = null;
		// Keeps the intent of the notice carrying push_app_bean for the download screen below.
		for (Notification n : notices.getAllNotifications())
			if (shadowOf(n.contentIntent).getSavedIntent().hasExtra("push_app_bean"))
				app = shadowOf(n.contentIntent).getSavedIntent();
		// Stops the first service before seeding a new item, so the second service's poll is the
		// one that finds it.
		service.destroy();
		StubServer.seed.getJSONArray("push").put(new JSONObject().put("id", 4).put("type", 1).put("item_id", 102).put("alert", "今日推荐：腌笃鲜"));
		ServiceController<LoopServicePush> second = Robolectric.buildService(LoopServicePush.class, start).create();
		waitFor(() -> notices.size() > 3);
		// each recipe notice opens its own recipe
		TreeSet<String> recipes = new TreeSet<String>();
		for (Notification n : notices.getAllNotifications())
			recipes.add(String.valueOf(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("recipe_id")));
		// Recipes 101 and 102 appear once each, and every notice without a recipe id collapses
		// into "null".
		assertEquals("[101, 102, null]", recipes.toString());
		PushAppDownloadActivity a = Robolectric.buildActivity(PushAppDownloadActivity.class, app).setup().get();
		String text = screenText(a);
		assertTrue(text, text.contains("厨房计时器") && text.contains("做菜不再忘关火"));
		a.findViewById(R.id.app_download_btn).performClick();
		assertEquals(WebApi.host + "/apk/timer.apk", shadowOf(a).getNextStartedActivity().getDataString());
		// Opening the download adds no notice; the count stays at four.
		assertEquals(4, notices.size());
		// a later poll shows only its new recipe, not again the two already shown
		second.destroy();
		StubServer.seed.getJSONArray("push").put(new JSONObject().put("id", 5).put("type", 1).put("item_id", 103).put("alert", "今日推荐：麻婆豆腐"));
		Robolectric.buildService(LoopServicePush.class, start).create();
		waitFor(() -> notices.size() > 4);
		// Exactly five notices: the third poll added only item 5.
		assertEquals(5, notices.size());
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(() -> shadowOf(App.instance).peekNextStartedService() != null);
		// Building the home screen starts the same push service component again.
		assertEquals(start.getComponent(), shadowOf(App.instance).getNextStartedService().getComponent());
	}

	/** Signed out, the device's favourites on the server are imported at the first start, kept and synced. */
	@Test
	public void deviceFavourites() {
		UserAccount.getInstance(App.instance).logout();
		// An array because the anonymous callback cannot assign a local variable.
		boolean[] stored = new boolean[1];
		// Stores favourites 103 and 105 on the server for this device while signed out.
		ApiRequests.syncFavorRecipes(App.instance, "[{\"collection\":[103,105]},{\"delete\":[]}]")
				.createTask(new ApiRequest.Callback2(SimpleBean.class) {
					public void onSuccess(Bean result) {
						stored[0] = true;
					}

					public void onFailure(Exception e) {
					}
				});
		waitFor(() -> stored[0]);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// The home screen is built from the intent that the start screen queued.
		Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		AlertDialog[] offer = new AlertDialog[1];
		// The assignment inside the condition keeps the import dialog once dialog() finds it.
		waitFor(() -> (offer[0] = dialog("导入")) != null);
		offer[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		FavorRecipeCache cache = FavorRecipeCache.getInstance(App.instance);
		// Import is done when two recipes are collected and the second is marked synced.
		waitFor(() -> cache.getCollected().size() == 2 && ((RecipeList.Recipe) cache.getCollected().get(1)).hasSync);
		Intent intent = new Intent(App.instance, RecipeActivity.class);
		intent.putExtra("recipe_id", "103");
		RecipeActivity recipe = Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();
		// The imported recipe 103 shows as already collected.
		waitFor(() -> screenText(recipe).contains("已收藏"));
	}

	private static WebViewActivity web(String url) {
		Intent intent = new Intent(App.instance, WebViewActivity.class);
		intent.putExtra("web_view_url", url);
		// Every page opened through this helper carries the same title extra.
		intent.putExtra("web_view_title", "家宴大赛");
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	/** The dialog shown with that positive button, or null. */
	private static AlertDialog dialog(String positive) {
		// Searches all shown dialogs; contentEquals compares the button's CharSequence text.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && positive.contentEquals(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getText()))
				return (AlertDialog) d;
		return null;
	}

	/** The page navigates to a bridge URL; the reply is the script the bridge loads into the page. */
	private static JSONObject call(WebViewActivity a, String func, String params, String id) throws Exception {
		send(a, func, params, id);
		return reply(a);
	}

	private static void send(WebViewActivity a, String func, String params, String id) throws Exception {
		// params is inserted as raw text, so callers must pass valid JSON.
		String msg = "{\"msg_type\":\"call\",\"func\":\"" + func + "\",\"callback_id\":\"" + id
				+ "\",\"params\":" + params + "}";
		shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView,
				"cyveren-js://" + URLEncoder.encode(msg, "UTF-8"));
		// Idling runs the bridge's posted work, including any script it loads back.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONObject reply(WebViewActivity a) throws Exception {
		// The bridge answers by loading a javascript: URL; the latest one is taken as the reply.
		String js = shadowOf(a.webView).getLastLoadedUrl();
		String prefix = "javascript:CyverenJSBridge._handleMessageFromCyveren(";
		assertTrue(js, js.startsWith(prefix));
		// Strips the prefix and the final ")", e.g. "…_handleMessageFromCyveren({\"a\":1})" leaves
		// {"a":1}.
		return new JSONObject(js.substring(prefix.length(), js.length() - 1));
	}
}
