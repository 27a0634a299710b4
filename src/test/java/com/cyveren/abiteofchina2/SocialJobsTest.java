package com.cyveren.abiteofchina2;

import static com.cyveren.abiteofchina2.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2.wxapi.WXEntryActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.cache.DataCache;
import com.cyveren.lib.OAuthWebActivity;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.recipe.bean.DishListItemBean;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.bean.SharingTexts;
import com.cyveren.social.SocialShare;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.evernote.client.oauth.android.EvernoteOAuthActivity;
import com.tencent.tauth.TAuthView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ThirdPartyApis;

/**
 * The social jobs: sharing from the share widget and the share screen, the automatic share
 * after an action as the sync switches allow, binding and unbinding each account.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

	@Before
	public void setUp() throws Exception {
		server();
		// The sharing texts, fetched as HomeActivity fetches them at start.
		ApiRequests.getSharingText(App.instance).createTask(new SharingTextsCallback(null, SharingTexts.class));
		waitFor(() -> DataCache.getInstance(App.instance).getSharingTexts() != null);
		ShadowToast.reset();
		// as in a new process: no QZone singleton (it keeps the activity that first asked), no Weibo session
		Field qzone = QZoneShare.class.getDeclaredField("instance");
		qzone.setAccessible(true);
		qzone.set(null, null);
		WeiboTokenStore.clearToken(App.instance);
	}

	static RecipeActivity recipeScreen() {
		RecipeActivity r = Robolectric.buildActivity(RecipeActivity.class,
				new Intent(App.instance, RecipeActivity.class).putExtra("recipe_id", "101")).setup().get();
		waitFor(() -> r.loaded);
		return r;
	}

	/** The dishes of recipe 101, opened as its "全部N条" row opens them. */
	static DishListActivity dishList() {
		Intent intent = new Intent(App.instance, DishListActivity.class).putExtra("recipe", recipeScreen().recipe)
				.putExtra("dish_list_type", 0).putExtra("dish_list_title", "这道菜的作品");
		DishListActivity d = Robolectric.buildActivity(DishListActivity.class, intent).setup().get();
		waitFor(() -> d.dishes.size() > 0);
		return d;
	}

	static View firstRow(DishListActivity d) {
		return d.adapter.getView(0, null, d.listView);
	}

	/** Opens the share widget from the first dish's share button and taps its icon i. */
	static void tapShareIcon(DishListActivity d, int i) {
		firstRow(d).findViewById(R.id.dish_home_share_container).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, d.shareWidget.getVisibility());
		ViewGroup icons = d.shareWidget.findViewById(R.id.icon_container);
		((ViewGroup) icons.getChildAt(i / 4)).getChildAt(i % 4).findViewById(R.id.icon).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static ShareToSNSActivity shareScreen(int type, RecipeList.Recipe recipe) {
		Intent intent = new Intent(App.instance, ShareToSNSActivity.class).putExtra("share_type", type).putExtra("recipe", recipe);
		return Robolectric.buildActivity(ShareToSNSActivity.class, intent).setup().get();
	}

	static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Completes the Tencent Weibo page that a opened, as the page redirects, and hands a its result. */
	static void tencentSignIn(Activity a) {
		ShadowActivity.IntentForResult page = shadowOf(a).getNextStartedActivityForResult();
		OAuthWebActivity web = Robolectric.buildActivity(OAuthWebActivity.class, page.intent).setup().get();
		WebView view = web.findViewById(com.cyveren.lib.R.id.web_view);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				page.intent.getStringExtra("redirect_url_key") + "#access_token=tw-token&expires_in=3600&openid=TW1");
		shadowOf(a).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
	}

	/** Completes the Evernote sign-in that a opened: its page's address is the callback the system hands back. */
	static void evernoteSignIn(Activity a) {
		ActivityController<EvernoteOAuthActivity> oauth = Robolectric.buildActivity(EvernoteOAuthActivity.class,
				shadowOf(a).getNextStartedActivity()).setup();
		waitFor(() -> shadowOf(App.instance).peekNextStartedActivity() != null);
		String page = shadowOf(App.instance).getNextStartedActivity().getStringExtra("authorize_url_key");
		oauth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
	}

	/** The server replacement's answer to a form POST. */
	static String call(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080" + path).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String chefSocialAccounts() {
		return call("/user/signin", "email=chef%40example.com&password=123456").replaceAll(".*\"social_accounts\":", "");
	}

	static boolean switchedOn(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.btn_on;
	}

	/**
	 * The recipe, dish and menu screens' 分享 button opens their widget and closes it again; the
	 * widget shares that screen's item.
	 */
	@Test
	public void shareFromTitleBars() {
		Activity[] screens = {recipeScreen(),
				DishJobsTest.openDish(new Intent(App.instance, DishDetailActivity.class).putExtra("dish_id", "201")),
				DishJobsTest.start(MenuActivity.class,
						new Intent(App.instance, MenuActivity.class).putExtra("menu_bean", RecipeJobsTest.headline(2).menuBean))};
		String[] items = {"recipe", "dish", "menu_bean"};
		for (int i = 0; i < 3; i++) {
			TextView share = (TextView) screens[i].findViewById(R.id.title_right_btn);
			View widget = screens[i].findViewById(R.id.share_widget);
			assertEquals("分享", share.getText().toString());
			for (int visibility : new int[] {View.VISIBLE, View.GONE, View.VISIBLE}) {
				share.performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				assertEquals(visibility, widget.getVisibility());
			}
			ViewGroup icons = widget.findViewById(R.id.icon_container);
			((ViewGroup) icons.getChildAt(0)).getChildAt(0).findViewById(R.id.icon).performClick();
			assertNotNull(shadowOf(screens[i]).getNextStartedActivity().getSerializableExtra(items[i]));
		}
	}

	/** A dish shared from the widget of the dish list, to each channel. */
	@Test
	public void shareDishFromWidget() {
		DishListActivity d = dishList();
		firstRow(d).findViewById(R.id.dish_home_share_container).performClick();
		assertTrue(screenText(d).contains("新浪微博\nQQ空间\n腾讯微博\n印象笔记\n微信\n朋友圈\nQQ好友\n有道云笔记\n取消"));
		DishList.Dish dish = ((DishListItemBean) d.dishes.get(0)).dish;
		int[] types = {0, 2, 1};
		for (int i = 0; i < 3; i++) {
			tapShareIcon(d, i);
			Intent next = shadowOf(d).getNextStartedActivity();
			assertEquals(ShareToSNSActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getIntExtra("share_type", -1));
			assertEquals(dish.dish_id, ((DishList.Dish) next.getSerializableExtra("dish")).dish_id);
		}
		// WeChat, a chat and then the moments, answers by opening WXEntryActivity
		for (int i = 4; i <= 5; i++) {
			tapShareIcon(d, i);
			Robolectric.buildActivity(WXEntryActivity.class, shadowOf(d).getNextStartedActivity()).setup();
			waitToast("分享成功");
		}
		tapShareIcon(d, 6);
		waitToast("分享成功");
		// Evernote signs in first, then saves the note
		tapShareIcon(d, 3);
		evernoteSignIn(d);
		waitToast("分享成功");
	}

	/** The share screen shows the text for its channel, which is edited, sent and toasted. */
	@Test
	public void shareScreenSendsEditedText() {
		RecipeList.Recipe recipe = recipeScreen().recipe;
		ShareToSNSActivity a = shareScreen(0, recipe);
		EditText text = (EditText) a.findViewById(R.id.share_edittext_content);
		assertEquals("我在看菜谱【红烧肉】", text.getText().toString());
		assertEquals("110", ((TextView) a.findViewById(R.id.share_textview_num)).getText().toString());
		text.setText("周末做红烧肉");
		a.findViewById(R.id.title_right_btn).performClick();
		waitToast("分享成功");
		assertTrue(a.isFinishing());

		// QZone starts from its comment text and signs in first
		a = shareScreen(2, recipe);
		assertEquals("推荐一道菜", ((EditText) a.findViewById(R.id.share_edittext_content)).getText().toString());
		a.findViewById(R.id.title_right_btn).performClick();
		Robolectric.buildActivity(TAuthView.class, shadowOf(a).getNextStartedActivity()).setup();
		waitToast("分享成功");

		// Tencent Weibo: the clear icon empties the text, which is refused; then signs in and posts
		a = shareScreen(1, recipe);
		text = (EditText) a.findViewById(R.id.share_edittext_content);
		a.findViewById(R.id.share_img_delwords).performClick();
		assertEquals("", text.getText().toString());
		a.findViewById(R.id.title_right_btn).performClick();
		assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		text.setText("好吃的红烧肉");
		a.findViewById(R.id.title_right_btn).performClick();
		tencentSignIn(a);
		waitToast("分享到腾讯微博成功");
		assertEquals(Map.of("openid", "TW1", "content", "好吃的红烧肉http://www.recipes.example/cookbook/101.html",
				"pic_url", recipe.photo_path), ThirdPartyApis.posts.get(0));

		// the title bar's back closes the screen
		a = shareScreen(0, recipe);
		((ViewGroup) a.findViewById(R.id.title_bar_left_container)).getChildAt(0).performClick();
		assertTrue(a.isFinishing());
	}

	/** Each account is bound and then unbound; the server stores and removes the tokens. */
	@Test
	public void bindAndUnbindEachAccount() {
		signIn("chef@example.com", "123456");
		SettingSNSActivity a = Robolectric.buildActivity(SettingSNSActivity.class,
				new Intent(App.instance, SettingSNSActivity.class)).setup().get();
		a.findViewById(R.id.sina_bind).performClick();
		waitFor(() -> chefSocialAccounts().contains("\"channel\":1"));
		a.findViewById(R.id.qqzone_bind).performClick();
		Robolectric.buildActivity(TAuthView.class, shadowOf(a).getNextStartedActivity()).setup();
		waitFor(() -> chefSocialAccounts().contains("\"channel\":2"));
		a.findViewById(R.id.tencent_bind).performClick();
		tencentSignIn(a);
		waitFor(() -> chefSocialAccounts().contains("\"auid\":\"TW1\"") && chefSocialAccounts().contains("\"token\":\"tw-token\""));

		// Youdao's page redirects with the state it was given and a code, which is exchanged for a token
		a.findViewById(R.id.youdao_bind).performClick();
		WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		String state = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("state");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://note.youdao.com/redirect?state=" + state + "&code=c1");
		waitFor(() -> switchedOn(a, R.id.youdao_bind));
		a.findViewById(R.id.evernote_bind).performClick();
		evernoteSignIn(a);
		waitFor(() -> switchedOn(a, R.id.evernote_bind));
		int[] ids = {R.id.sina_bind, R.id.qqzone_bind, R.id.tencent_bind, R.id.youdao_bind, R.id.evernote_bind};
		for (int id : ids)
			assertTrue(switchedOn(a, id));

		for (int id : ids) {
			a.findViewById(id).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(switchedOn(a, id));
		}
		waitFor(() -> chefSocialAccounts().startsWith("[]"));
	}

	/** A like is shared to the bound Tencent Weibo while the like switch is on, and not when off. */
	@Test
	public void autoShareFollowsSyncSwitch() {
		signIn("chef@example.com", "123456");
		SettingSNSActivity sns = Robolectric.buildActivity(SettingSNSActivity.class,
				new Intent(App.instance, SettingSNSActivity.class)).setup().get();
		sns.findViewById(R.id.tencent_bind).performClick();
		tencentSignIn(sns);
		DishListActivity d = dishList();
		View like = firstRow(d).findViewById(R.id.dish_home_like_container);
		like.performClick();
		waitFor(() -> ThirdPartyApis.posts.size() == 1);
		assertEquals("赞了做的【红烧肉】", ThirdPartyApis.posts.get(0).get("content"));

		SettingSyncActivity sync = Robolectric.buildActivity(SettingSyncActivity.class,
				new Intent(App.instance, SettingSyncActivity.class)).setup().get();
		assertTrue(switchedOn(sync, R.id.set_sync_like_bind));
		sync.findViewById(R.id.set_sync_like_bind).performClick();
		assertFalse(switchedOn(sync, R.id.set_sync_like_bind));
		String likes = "/recipe/dishlikes/" + ((DishListItemBean) d.dishes.get(0)).dish.dish_id + "/0/20";
		like.performClick();
		waitFor(() -> !call(likes, "").contains("小厨"));
		like.performClick();
		waitFor(() -> call(likes, "").contains("小厨"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, ThirdPartyApis.posts.size());

		// a title that leaves no room for the comment cuts it to "..." rather than posting the placeholder
		RecipeList.Recipe recipe = new RecipeList.Recipe();
		recipe.title = "红".repeat(115);
		assertEquals("评论了【" + recipe.title + "】：...", SocialShare.getActionText(App.instance, 7, 1, recipe, "好吃").text);
	}
}
