package com.cyveren.abiteofchina2;

import static com.cyveren.abiteofchina2.AppTestSupport.screenText;
import static com.cyveren.abiteofchina2.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.cache.DataCache;
import com.cyveren.cache.SplashAdCache;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.user.UserAccount;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The start and the home screens, from MainActivity through the guide to the home
 * tabs and the left menu, against the server replacement. With -Dstart=true the launch test also
 * prints what the home screen shows and saves it as target/home.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		UserAccount.getInstance(App.instance).logout();
	}

	/** The start: splash, ads, activation; the first run passes the guide to home. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launch() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		waitFor(main::isFinishing);
		waitFor(() -> PreferenceHelper.getInstance().getString(main, "active_sn").startsWith("SN"));
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(main, GuideActivity.class)).setup().get();
		lastGuidePage(guide).findViewById(R.id.guide_button).performClick();
		HomeActivity home = home(next(guide, HomeActivity.class));
		if (Boolean.getBoolean("start"))
			show(home);

		// A later launch goes straight home, after the cached splash ad's 3 s instead of 2 s.
		String splash = SplashAdCache.getInstance(main).getSplashAd().image_url;
		waitFor(() -> ImageLoader.isCached(main, splash));
		long start = SystemClock.uptimeMillis();
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertTrue(SystemClock.uptimeMillis() - start >= 5000);
		next(again, HomeActivity.class);
	}

	/** Five pages; the last one offers the bind app on Wi-Fi, unchecked it is not kept. */
	@Test
	public void guide() {
		ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// activated before, which leaves the one-time activation (ActiveCache) to the tests after
		PreferenceHelper.getInstance().putString(App.instance, "active_sn", "SN1");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		waitFor(main::isFinishing);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(main, GuideActivity.class)).setup().get();
		assertEquals(5, ((ViewPager) guide.findViewById(R.id.view_pager)).getAdapter().getCount());
		View last = lastGuidePage(guide);
		assertTrue(screenText(guide).contains("正在下载厨房计时器"));
		last.findViewById(R.id.guide_bind_checktv).performClick();
		last.findViewById(R.id.guide_button).performClick();
		assertEquals("", PreferenceHelper.getInstance().getString(main, "bind_app_url"));
		next(guide, HomeActivity.class);
		assertTrue(guide.isFinishing());
	}

	/**
	 * The sharing texts are kept; signed in with no sign kept, home signs in again and saves the user's info;
	 * home's receiver goes at destroy; a goto extra opens its recipe once.
	 */
	@Test
	public void startupWork() throws Exception {
		String text = "分享" + System.nanoTime();
		StubServer.seed.getJSONArray("sharing_texts").getJSONObject(0).getJSONArray("action_texts").getJSONObject(0).put("text", text);
		AppTestSupport.signIn("foodie@example.com", "123456");
		UserAccount me = UserAccount.getInstance(App.instance);
		me.sign = "";
		me.introduction = "";
		me.save();
		home(null);
		waitFor(() -> !me.sign.isEmpty() && "只吃不做".equals(me.introduction));
		waitFor(() -> DataCache.getInstance(App.instance).getSharingTexts() != null && text.equals(
				DataCache.getInstance(App.instance).getSharingTexts().sharing_texts.get(0).action_texts.get(0).text));

		// home lets its connectivity receiver go when it is destroyed
		long registered = pushReceivers();
		ActivityController<HomeActivity> plain = Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(() -> pushReceivers() > registered);
		plain.destroy();
		assertEquals(registered, pushReceivers());

		// a goto extra opens its recipe once, not again when home is recreated
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class,
				new Intent(App.instance, HomeActivity.class).putExtra("goto", 1).putExtra("recipe_id", "101")).setup();
		assertEquals("101", next(c.get(), RecipeActivity.class).getStringExtra("recipe_id"));
		c.recreate();
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	/** A sign that the server no longer accepts signs the user out to the login screen. */
	@Test
	public void staleSignLogsOut() throws Exception {
		AppTestSupport.signIn("foodie@example.com", "123456");
		// the password changed elsewhere: the sign the device holds is stale
		StubServer.users.get(1002).put("password", "654321");
		HomeActivity home = home(null);
		// read from the toast and the broadcast: a late sign-in left by an earlier test may fill
		// the shared account again
		waitFor(() -> "您近期修改过密码，请重新登录。".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(App.instance).getBroadcastIntents().stream()
				.anyMatch(i -> "com.cyveren.recipe.Intent.USER_LOG_OUT".equals(i.getAction())));
		next(home, LoginActivity.class);
	}

	/** A broadcast with obliged 1 shows until confirmed; confirming type 1 opens its link. */
	@Test
	public void broadcast() throws Exception {
		StubServer.seed.getJSONObject("broadcast").put("id", "b" + System.nanoTime());
		String url = StubServer.seed.getJSONObject("broadcast").getString("content");
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			ShadowAlertDialog.reset();
			HomeActivity home = home(null);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("本周新上线十道家常菜，去看看吧", shadowOf(dialog).getMessage().toString());
			assertEquals(which == DialogInterface.BUTTON_POSITIVE ? "以后再说" : "去看看", dialog.getButton(which).getText());
			dialog.getButton(which).performClick();
			idle(100);
			if (which == DialogInterface.BUTTON_NEGATIVE)
				assertEquals(url, shadowOf(home).getNextStartedActivity().getDataString());
		}
		ShadowAlertDialog.reset();
		HomeActivity home = home(null);
		waitFor(() -> home.broadcast != null);
		idle(1500);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown == null || shown instanceof ProgressDialog);
	}

	/** The episodes, the headline pager after the first one and the bottom headline last. */
	@Test
	public void episodes() {
		HomeActivity home = home(null);
		ListView list = (ListView) home.findViewById(R.id.list);
		assertEquals(5, list.getCount());
		assertTrue(list.getChildAt(1) instanceof com.cyveren.recipe.widget.PairViewPager);
		list.setSelection(4);
		shadowOf(list).populateItems();
		assertTrue(screenText(home), screenText(home).contains("第三集 时节\n春天的腌笃鲜\n"));
	}

	/** An episode's page with its header, its recipes (a short list ends plainly; a row opens its recipe) and the play button. */
	@Test
	public void episodeDetail() {
		HomeActivity home = home(null);
		((ListView) home.findViewById(R.id.list)).getChildAt(0).performClick();
		EpisodeDetailActivity episode = Robolectric.buildActivity(EpisodeDetailActivity.class,
				next(home, EpisodeDetailActivity.class)).setup().get();
		assertTrue(screenText(episode).contains("第一集 脚步\n为了一口家乡的味道，人们走过很远的路。"));
		ListView recipes = (ListView) episode.findViewById(R.id.recipelist);
		waitFor(() -> rows(recipes) == 5);
		assertFalse(RecipeJobsTest.rows(recipes).contains("没有找到符合条件的菜谱"));
		recipes.setSelection(1);
		shadowOf(recipes).populateItems();
		recipes.getChildAt(1).findViewById(R.id.recipe_item_root).performClick();
		assertEquals("红烧肉", ((RecipeList.Recipe) next(episode, RecipeActivity.class).getSerializableExtra("recipe")).title);
		episode.findViewById(R.id.header_play).performClick();
		assertTrue(next(episode, WebViewActivity.class).getStringExtra("web_view_url").endsWith("/img/episode.png"));
	}

	/** Each headline type opens its screen. */
	@Test
	public void headlines() {
		HomeActivity home = home(null);
		ListView list = (ListView) home.findViewById(R.id.list);
		com.cyveren.lib.view.ViewPager pager = (com.cyveren.lib.view.ViewPager) list.getChildAt(1).findViewById(R.id.view_pager);
		TreeSet<String> opened = new TreeSet<String>();
		for (int page = 0; page < 6; page++) {
			pager.setCurrentItem(page);
			idle(500);
			for (int i = 0; i < pager.getChildCount(); i++)
				for (int id : new int[] {R.id.pair_layout_left_press, R.id.pair_layout_right_press}) {
					pager.getChildAt(i).findViewById(id).performClick();
					for (Intent intent; (intent = shadowOf(home).getNextStartedActivity()) != null; )
						opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "")
								+ intent.getIntExtra("recipe_list_type", -1));
				}
		}
		list.setSelection(4);
		shadowOf(list).populateItems();
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertEquals("腌笃鲜", ((RecipeList.Recipe) next(home, RecipeActivity.class).getSerializableExtra("recipe")).title);
		assertEquals("[DishDetailActivity-1, DishListActivity-1, EpisodeDetailActivity-1, IngredientDetailActivity-1, "
				+ "MenuActivity-1, RecipeActivity-1, RecipeListActivity1, RecipeListActivity3, UserActivity-1, "
				+ "WebViewActivity-1]", opened.toString());
	}

	/** The recipes tab, loading more at its end, refreshing when pulled, opening a recipe. */
	@Test
	public void recipesTab() throws Exception {
		HomeActivity home = home(null);
		home.findViewById(R.id.menu_recipe_layout).performClick();
		idle(100);
		ListView list = (ListView) home.findViewById(R.id.recipe_list_view);
		waitFor(() -> rows(list) == 15);
		assertTrue(screenText(home).contains("菜谱\n"));
		list.setSelection(list.getCount() - 1);
		waitFor(() -> rows(list) == 16);
		list.setSelection(0);
		shadowOf(list).populateItems();
		for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
			list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), touch[0], 10, touch[1], 0));
		waitFor(() -> rows(list) == 15);
		list.getChildAt(1).findViewById(R.id.recipe_item_root).performClick();
		assertEquals(StubServer.seed.getString("series_tag"), next(home, RecipeActivity.class).getStringExtra("analytics_source_item_key"));
	}

	/** The ingredients tab, a cell opening its ingredient. */
	@Test
	public void ingredientsTab() {
		HomeActivity home = home(null);
		home.findViewById(R.id.menu_dish_layout).performClick();
		waitFor(() -> screenText(home).contains("豆腐\n五花肉\n春笋\n"));
		((ViewGroup) home.findViewById(R.id.ingredient_list)).getChildAt(0).performClick();
		assertTrue(next(home, IngredientDetailActivity.class).hasExtra("ingredient_bean"));
	}

	/** The activities tab, an ended one marked, a row opening its page. */
	@Test
	public void activitiesTab() {
		HomeActivity home = home(null);
		home.findViewById(R.id.menu_activity_layout).performClick();
		waitFor(() -> screenText(home).contains("春季菜谱评选"));
		String text = screenText(home);
		assertTrue(text, text.contains("活动\n") && text.contains("2099-12-31 23:59:59") && text.contains("已结束"));
		ListView list = (ListView) home.findViewById(R.id.activity_list);
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		assertEquals("家宴大赛", next(home, WebViewActivity.class).getStringExtra("web_view_title"));
	}

	/** The left menu signed out and signed in, and the title bar's search. */
	@Test
	public void leftMenu() {
		HomeActivity home = home(null);
		home.findViewById(R.id.home_open_right_btn).performClick();
		assertEquals(3, next(home, RecipeListActivity.class).getIntExtra("recipe_list_type", 0));
		assertFalse(screenText(home).contains("邮箱登录"));
		home.findViewById(R.id.home_open_left_btn).performClick();
		idle(500);
		assertTrue(screenText(home).contains("新浪微博登录\nQQ登录\n邮箱登录\n精品推荐\n设置\n"));
		home.findViewById(R.id.unlogin_cyveren).performClick();
		next(home, LoginActivity.class);

		AppTestSupport.signIn("foodie@example.com", "123456");
		home = home(null);
		home.findViewById(R.id.home_open_left_btn).performClick();
		idle(500);
		assertTrue(screenText(home).contains("我的收藏\n精品推荐\n设置\n"));
		home.findViewById(R.id.user_photo_big).performClick();
		next(home, UserActivity.class);
		home.findViewById(R.id.haslogin_favor_count).performClick();
		next(home, MyFavoritesActivity.class);
		home.findViewById(R.id.haslogin_setting).performClick();
		Intent setting = next(home, SettingActivity.class);
		// signing out in the settings comes back to the home content
		shadowOf(home).receiveResult(setting, Activity.RESULT_OK, null);
		idle(500);
		assertFalse(home.getSlidingMenu().isMenuShowing());
	}

	private static long pushReceivers() {
		return shadowOf(App.instance).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof PushServiceStartReceiver).count();
	}

	private static HomeActivity home(Intent intent) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				intent != null ? intent : new Intent(App.instance, HomeActivity.class)).setup().get();
		waitFor(() -> screenText(home).contains("第一集 脚步"));
		return home;
	}

	/** The next activity that activity started, which must be of the class given. */
	private static Intent next(Activity activity, Class<?> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static View lastGuidePage(GuideActivity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		pager.setCurrentItem(4);
		idle(100);
		for (int i = 0; ; i++)
			if (pager.getChildAt(i).findViewById(R.id.guide_button_layout).getVisibility() == View.VISIBLE)
				return pager.getChildAt(i);
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The start command's output: the texts of the home screen and target/home.png. */
	private static void show(Activity activity) throws Exception {
		for (int i = 0; i < 20; i++) {
			idle(100);
			Thread.sleep(50);
		}
		System.out.println("Home screen:\n" + screenText(activity));
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
