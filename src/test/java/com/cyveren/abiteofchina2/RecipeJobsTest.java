/*
 * Robolectric tests that drive the recipe screens against the stub server by building activities
 * with start, following the intents they launch with next, and reading what they show through
 * texts, rows and row. setUp resets the server and signs out before each test, so every test
 * begins as a guest and signs in only where it needs an account. Some tests change StubServer data
 * mid-test to reach failure paths, and waitFor polls until loads have settled before anything is
 * asserted.
 */
package com.cyveren.abiteofchina2;

import static com.cyveren.abiteofchina2.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.cache.IngredientsCache;
import com.cyveren.cache.SearchHistoryCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.view.ViewPager;
import com.cyveren.recipe.bean.EpisodesBean;
import com.cyveren.recipe.bean.RecommBean;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The recipe jobs: a recipe, its steps, photo, favourite, shopping list and comments; search and
 * the other recipe lists; an ingredient's and a menu's recipes; my favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest {

	@Before
	public void setUp() throws Exception {
		// server() comes from the AppTestSupport static import; the logout after it makes each
		// test start signed out, whatever an earlier test left in the shared account.
		server();
		UserAccount.getInstance(App.instance).logout();
	}

	/**
	 * setup() runs create, start and resume, so the returned activity has already read its
	 * intent's extras and begun loading.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the given one last started, with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// The intent is taken off the shadow's queue, so each started activity is handed out once;
		// the class check fails the test before a wrong screen is built.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	static RecipeActivity openRecipe(String id) {
		RecipeActivity a = start(RecipeActivity.class, new Intent(App.instance, RecipeActivity.class).putExtra("recipe_id", id));
		// A load that fails ends with the activity finishing instead of loaded being set (see the
		// 999 case below), so both count as done.
		waitFor(() -> a.loaded || a.isFinishing());
		return a;
	}

	/** Each row of a list as the list builds it, with the texts that it shows. */
	static View row(ListView list, String text) {
		// Rows are built fresh with a null convert view, so rows that are scrolled off screen are
		// found too; the returned view is not attached to the list, but clicks on it still run the
		// listeners the adapter bound. Null comes back when no row holds the text.
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, list);
			if (texts(v).contains(text))
				return v;
		}
		return null;
	}

	/**
	 * The list's adapter includes header and footer rows, so their texts are part of the result;
	 * rows are joined with no separator beyond the newlines that texts adds.
	 */
	static String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			text.append(texts(list.getAdapter().getView(i, null, list)));
		return text.toString();
	}

	/**
	 * Depth first: a view that is not VISIBLE drops out with its whole subtree, and each non-empty
	 * TextView adds its text plus a newline, so a title then its ingredients reads "红烧肉\n五花肉 冰糖 |
	 * 生姜 八角 生抽\n".
	 */
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		String text = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				text += texts(((ViewGroup) v).getChildAt(i));
		return text;
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/**
	 * Items are matched with equals, and every matching position is clicked, not only the first; a
	 * missing item clicks nothing.
	 */
	static void clickItem(AlertDialog dialog, String item) {
		ListView items = dialog.getListView();
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItemAtPosition(i).equals(item))
				items.performItemClick(null, i, i);
	}

	static void idle() {
		// Runs only the main-looper tasks that are due now; the clock is not advanced, unlike the
		// timed idle in the home tests.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void openRecipeShowsAllItsParts() {
		RecipeActivity a = openRecipe("101");
		String rows = rows(list(a, R.id.list));
		// Each part is asserted on its own, so a failure names the missing part.
		for (String part : new String[]{"红烧肉", "1小时", "中等", "主料", "五花肉\n500g", "辅料", "生姜\n3片\n八角\n2个",
				"1.\n五花肉切块，冷水下锅焯水。", "4.\n大火收汁即可。", "小火慢炖，收汁时勤翻动。", "大家做的这道菜（2）",
				"大家在说（2）", "谢谢，快去试试", "看着就好吃！"})
			assertTrue(part, rows.contains(part));
		assertTrue(screenText(a).contains("2评论"));
		// once the server fails on it, the recipe opens from the cache
		StubServer.recipes.remove(101);
		assertTrue(rows(list(openRecipe("101"), R.id.list)).contains("大火收汁即可。"));

		// No recipe 999 exists on the server or in the cache, so the screen toasts and finishes.
		RecipeActivity missing = openRecipe("999");
		assertEquals("获取菜谱失败", toast());
		assertTrue(missing.isFinishing());
	}

	@Test
	public void stepsFullScreenAndPhoto() {
		RecipeActivity a = openRecipe("101");
		// Clicking the second step's row opens the step pager on that step, which reads "2/4".
		row(list(a, R.id.list), "冰糖小火炒出糖色").performClick();
		RecipeStepActivity steps = next(a, RecipeStepActivity.class);
		assertTrue(screenText(steps).contains("2/4"));
		((ViewPager) steps.findViewById(R.id.step_view_pager)).setCurrentItem(3);
		assertTrue(screenText(steps).contains("4/4\n"));
		assertTrue(screenText(steps).contains("大火收汁即可。"));
		steps.findViewById(R.id.tips_title_container).performClick();
		assertTrue(screenText(steps).contains("小火慢炖，收汁时勤翻动。"));
		((ViewPager) steps.findViewById(R.id.step_view_pager)).setCurrentItem(4);
		// Page index 4 comes after the four steps; as a guest, its upload control leads to login.
		steps.findViewById(R.id.upload_container).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(steps).getNextStartedActivity().getComponent().getClassName());
		// without tips, the recipe's title ad shows below the steps
		RecipeActivity fish = openRecipe("104");
		row(list(fish, R.id.list), "步骤模式").findViewById(R.id.try_step_model).performClick();
		String fishSteps = screenText(next(fish, RecipeStepActivity.class));
		assertTrue(fishSteps.contains("1/1\n1.\n鱼蒸八分钟，淋热油。\n") && fishSteps.endsWith("新鲜豆腐\n"));

		// The first recipe activity is still alive, so its list is reused to open the cook's
		// photo.
		row(list(a, R.id.list), "小厨").findViewById(R.id.recipe_image).performClick();
		RecipeImageActivity image = next(a, RecipeImageActivity.class);
		assertTrue(screenText(image).contains("红烧肉\n2收藏"));
		View photo = image.findViewById(R.id.recipe_image);
		// performLongClick returns true only once a listener handles the click, so the long click
		// is retried until the photo view accepts it.
		waitFor(() -> photo.performLongClick());
		clickItem(ShadowAlertDialog.getLatestAlertDialog(), "保存");
		assertEquals("已存入相册", toast());
	}

	@Test
	public void favouriteAndShoppingList() {
		RecipeActivity guest = openRecipe("104");
		row(list(guest, R.id.list), "收藏菜谱").findViewById(R.id.recipe_favor_tv).performClick();
		// Favouriting as a guest goes to login and changes nothing.
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		signIn("newbie@example.com", "123456");
		RecipeActivity a = openRecipe("104");
		ListView list = list(a, R.id.list);
		row(list, "收藏菜谱").findViewById(R.id.recipe_favor_tv).performClick();
		waitFor(() -> "菜谱收藏成功".equals(toast()));
		// The count goes 0 to 1 on favouriting and back to 0 on removal, so both requests reached
		// the server.
		assertTrue(rows(list).contains("已收藏"));
		assertTrue(rows(list).contains("1\n收藏"));
		row(list, "已收藏").findViewById(R.id.recipe_favor_tv).performClick();
		waitFor(() -> "取消收藏成功".equals(toast()));
		assertTrue(rows(list).contains("0\n收藏"));
		// favor_layout is a second favourite control outside the list; its label is read by id.
		a.findViewById(R.id.favor_layout).performClick();
		waitFor(() -> "菜谱收藏成功".equals(toast()));
		assertEquals("已收藏", ((TextView) a.findViewById(R.id.favor_text)).getText().toString());

		// The shopping list toggles an IngredientsCache entry keyed by the recipe id, 104 here,
		// holding the recipe's title.
		row(list, "加入购物单").findViewById(R.id.recipe_shopping_list_tv).performClick();
		assertTrue(rows(list).contains("已加入购物单"));
		assertEquals("清蒸鲈鱼", IngredientsCache.getInstance(a).getIngredient(104).title);
		row(list, "已加入购物单").findViewById(R.id.recipe_shopping_list_tv).performClick();
		assertNull(IngredientsCache.getInstance(a).getIngredient(104));
	}

	@Test
	public void comments() {
		RecipeActivity recipe = openRecipe("101");
		recipe.findViewById(R.id.comment_text).performClick();
		assertEquals(CommentActivity.class.getName(), shadowOf(recipe).getNextStartedActivity().getComponent().getClassName());
		row(list(recipe, R.id.list), "看着就好吃！").performClick();
		// peek leaves the intent queued so next can still take it; it is kept to deliver the
		// comment screen's result and to reopen that screen later.
		Intent intent = shadowOf(recipe).peekNextStartedActivityForResult().intent;
		CommentActivity a = next(recipe, CommentActivity.class);
		ListView list = list(a, R.id.comment_container);
		waitFor(() -> rows(list).contains("看着就好吃！"));

		a.findViewById(R.id.comment_commit).performClick();
		// Committing as a guest goes to login before the empty input is checked.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		signIn("newbie@example.com", "123456");
		a.findViewById(R.id.comment_commit).performClick();
		// Once signed in, an empty input is refused with a toast and nothing is posted.
		assertEquals("请输入评论内容", toast());

		TextView input = (TextView) a.findViewById(R.id.comment_input);
		input.setText("学会了");
		a.findViewById(R.id.comment_commit).performClick();
		waitFor(() -> rows(list).contains("新手\n学会了"));
		// back in the recipe, the result shows the new comment and count
		shadowOf(recipe).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertTrue(rows(list(recipe, R.id.list)).contains("大家在说（3）\n"));
		assertTrue(rows(list(recipe, R.id.list)).contains("学会了"));

		// Clicking a comment by 小厨 starts a reply by putting "@小厨 " in the input.
		row(list, "谢谢，快去试试").performClick();
		assertEquals("@小厨 ", input.getText().toString());
		input.append("明天就做");
		a.findViewById(R.id.comment_commit).performClick();
		waitFor(() -> rows(list).contains("@小厨 明天就做"));

		// a comment posted here has no id until the list is loaded again
		ListView reloaded = list(start(CommentActivity.class, intent), R.id.comment_container);
		// The reopened screen loads the list again, so its rows carry the ids the delete needs.
		waitFor(() -> rows(reloaded).contains("学会了"));
		row(reloaded, "学会了").performLongClick();
		clickItem(ShadowAlertDialog.getLatestAlertDialog(), "删除");
		waitFor(() -> !rows(reloaded).contains("学会了"));
		// A freshly opened recipe shows the count of 3, so the list change came from the server.
		assertTrue(rows(list(openRecipe("101"), R.id.list)).contains("大家在说（3）\n"));
	}

	static Intent listIntent(int type, String key) {
		// The key is whatever the type searches by: a word for type 3, a tag for type 1, a number
		// string for types 2 and 5.
		return new Intent(App.instance, RecipeListActivity.class).putExtra("recipe_list_type", type)
				.putExtra("recipe_list_search_key", key);
	}

	static String results(RecipeListActivity a) {
		ListView list = list(a, R.id.recipe_list);
		// Any state other than progress ends the wait, so loaded, empty and failed lists are read
		// alike.
		waitFor(() -> a.netWorkView.getState() != NetWorkView.STATE_PROGRESS);
		return rows(list);
	}

	@Test
	public void searchRecipes() {
		// The controller is kept so the list can be paused, stopped and restarted around the
		// recipe screen.
		ActivityController<RecipeListActivity> c = Robolectric.buildActivity(RecipeListActivity.class,
				new Intent(App.instance, RecipeListActivity.class).putExtra("recipe_list_type", 3)).setup();
		RecipeListActivity a = c.get();
		TextView search = (TextView) a.findViewById(R.id.search_text);
		a.findViewById(R.id.search_button).performClick();
		// An empty query is refused with a toast and no search runs.
		assertEquals("请输入要搜索的关键字", toast());
		search.setText("豆腐");
		a.findViewById(R.id.search_button).performClick();
		String tofu = results(a);
		assertTrue(tofu, tofu.contains("麻婆豆腐\n豆腐 牛肉末 | 豆瓣酱 花椒粉\n2收藏\n1作品\n1评论\n家常豆腐\n豆腐 | 青椒\n豆腐鲫鱼汤"));

		// Idling lets layout run, so the getTop and getBottom compared below are set.
		idle();
		// the search history stays below the results
		assertTrue(a.findViewById(R.id.no_data_layout).getTop() >= a.findViewById(R.id.recipe_list).getBottom());
		search.setText("火锅");
		// The keyboard's action runs the same search as the button.
		search.onEditorAction(0);
		assertTrue(results(a).contains("抱歉，还没有你要找的菜谱"));
		// typing shows the past searches that start with it
		search.setText("豆");
		ListView suggestions = list(a, R.id.recipe_suggest_list);
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		assertEquals("豆腐\n", rows(suggestions));
		suggestions.performItemClick(null, 0, 0);
		assertTrue(results(a).contains("家常豆腐"));

		// a result opens the recipe as listed; what changes there shows in the list on return
		signIn("newbie@example.com", "123456");
		row(list(a, R.id.recipe_list), "家常豆腐").findViewById(R.id.recipe_item_root).performClick();
		// Pausing and stopping the list before the recipe screen is built mimics leaving it;
		// restart at the end runs onRestart, which shows the favourite count of 1 in the list.
		c.pause().stop();
		ActivityController<RecipeActivity> rc = Robolectric.buildActivity(RecipeActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		assertTrue(rc.get().loaded);
		row(list(rc.get(), R.id.list), "收藏菜谱").findViewById(R.id.recipe_favor_tv).performClick();
		waitFor(() -> "菜谱收藏成功".equals(toast()));
		rc.pause();
		c.restart();
		assertTrue(rows(list(a, R.id.recipe_list)).contains("家常豆腐\n豆腐 | 青椒\n1收藏"));
	}

	@Test
	public void recipeListsOfEachKind() throws Exception {
		// An ingredient list can also be opened from a recipe URI whose key and type come from the
		// query string.
		Intent ingredient = new Intent(App.instance, RecipeListActivity.class).setData(Uri.parse("recipe://list?key=春笋&type=ingredient"));
		String shoots = results(start(RecipeListActivity.class, ingredient));
		assertTrue(shoots.contains("腌笃鲜") && shoots.contains("油焖笋") && !shoots.contains("红烧肉"));
		assertTrue(results(start(RecipeListActivity.class, listIntent(2, "1004"))).contains("上传一份菜谱，开启美味生活"));
		String favourites = results(start(RecipeListActivity.class, listIntent(5, "1002")));
		// For type 5 the recipes come in the order that puts 腌笃鲜 first.
		assertTrue(favourites.indexOf("腌笃鲜") < favourites.indexOf("红烧肉"));
		// hot has no caller in this copy; it lists the most favoured first
		String hot = results(start(RecipeListActivity.class, listIntent(4, "热门")));
		assertTrue(hot.indexOf("红烧肉") < hot.indexOf("清蒸鲈鱼"));

		// a tag from the home headlines, with paging: 15 a page
		RecipeListActivity tag = start(RecipeListActivity.class, listIntent(1, StubServer.seed.getString("series_tag")).putExtra("analytics_source", 103));
		results(tag);
		assertEquals(15, tag.recipes.size());
		ListView list = list(tag, R.id.recipe_list);
		// Selecting the last row asks for the next page, so the tag list grows from 15 recipes to
		// 16.
		list.setSelection(list.getCount() - 1);
		idle();
		assertTrue(results(tag).contains("小鸡炖蘑菇"));
		assertEquals(16, tag.recipes.size());
	}

	@Test
	public void systemSearchSavesRecentQueryAndHistoryClears() {
		// ACTION_SEARCH takes its query from SearchManager.QUERY, with no list type extra.
		RecipeListActivity a = start(RecipeListActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "春笋"));
		assertTrue(results(a).contains("油焖笋"));
		Uri suggest = Uri.parse("content://com.cyveren.recipe.SuggestionProvider1/" + SearchManager.SUGGEST_URI_PATH_QUERY);
		waitFor(() -> {
			// The cursor is closed in finally, so each poll releases it whether or not the query
			// has been saved yet.
			Cursor cursor = a.getContentResolver().query(suggest, null, null, new String[]{""}, null);
			try {
				return cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)).equals("春笋");
			} finally {
				cursor.close();
			}
		});

		// searched again from the bar, it joins the history
		a.findViewById(R.id.search_button).performClick();
		// A search list opened with no query shows the history instead of results.
		RecipeListActivity empty = start(RecipeListActivity.class, new Intent(App.instance, RecipeListActivity.class).putExtra("recipe_list_type", 3));
		ListView history = list(empty, R.id.history_list);
		assertTrue(rows(history).contains("春笋"));
		row(history, "清除搜索记录").performClick();
		// The history is cleared only after the dialog's positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", rows(history));
		// Both the shown list and SearchHistoryCache are empty afterwards.
		assertTrue(SearchHistoryCache.getInstance(empty).getHistories(empty).isEmpty());
	}

	/** A headline of the home screen, as the app loads it (E10), by its type. */
	static RecommBean.HeadLine headline(int type) {
		// A one-element array lets the callback hand back the bean; onFailure leaves it null, so
		// waitFor keeps waiting.
		Bean[] got = new Bean[1];
		ApiRequests.getEpisodes(App.instance, 0, 10).createTask(new ApiRequest.Callback2(EpisodesBean.class) {
			public void onSuccess(Bean bean) {
				got[0] = bean;
			}

			public void onFailure(Exception e) {
			}
		});
		waitFor(() -> got[0] != null);
		// The first top headline whose type matches is returned, or null when none does.
		for (Object h : ((EpisodesBean) got[0]).top_headlines)
			if (((RecommBean.HeadLine) h).type == type)
				return (RecommBean.HeadLine) h;
		return null;
	}

	@Test
	public void ingredientAndMenuRecipes() {
		// The ingredient comes from the headline of type 11, so the screen gets it as the home
		// screen would pass it.
		IngredientDetailActivity ingredient = start(IngredientDetailActivity.class,
				new Intent(App.instance, IngredientDetailActivity.class).putExtra("ingredient_bean", headline(11).ingredient));
		ListView list = list(ingredient, R.id.recipelist);
		// The footer leaves progress once the first page of recipes has loaded or failed.
		waitFor(() -> ingredient.footer.getState() != NetWorkView.STATE_PROGRESS);
		assertTrue(rows(list).startsWith("食材：豆腐\n点豆腐是一门手艺。\n新鲜豆腐\n每天现做的豆腐\n麻婆豆腐\n"));
		assertTrue(rows(list).contains("家常豆腐") && !rows(list).contains("没有找到符合条件的菜谱"));
		row(list, "家常豆腐").findViewById(R.id.recipe_item_root).performClick();
		assertEquals("家常豆腐", next(ingredient, RecipeActivity.class).recipe.title);

		// The menu comes from the headline of type 2.
		MenuActivity menu = start(MenuActivity.class, new Intent(App.instance, MenuActivity.class).putExtra("menu_bean", headline(2).menuBean));
		ListView recipes = list(menu, R.id.menu_recipelist);
		waitFor(() -> rows(recipes).contains("葱油拌面"));
		assertTrue(rows(recipes).startsWith("过年家宴\n小厨\n十一道年菜，从冷盘到汤。\n 活动详情  家宴大赛\n"));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.float_ad_container).getVisibility());
		// Selecting the last row loads the next page, which brings in 白切鸡.
		recipes.setSelection(recipes.getCount() - 1);
		idle();
		waitFor(() -> rows(recipes).contains("白切鸡"));
		row(recipes, "白切鸡").findViewById(R.id.menu_item_root).performClick();
		assertEquals("白切鸡", next(menu, RecipeActivity.class).recipe.title);
	}

	@Test
	public void myFavourites() {
		// This account's favourites include a recipe that has since been deleted.
		signIn("grandma@example.com", "123456");
		MyFavoritesActivity a = start(MyFavoritesActivity.class, new Intent(App.instance, MyFavoritesActivity.class));
		ListView list = list(a, R.id.my_favorite_list_thrumb);
		waitFor(() -> a.footerView.getState() != NetWorkView.STATE_PROGRESS);
		// A deleted recipe keeps its title but shows a note in place of its ingredients.
		assertTrue(rows(list).contains("酱鸭\n该菜谱已被删除\n"));
		assertTrue(rows(list).contains("红烧肉\n五花肉 冰糖 | 生姜 八角 生抽\n2收藏"));

		row(list, "红烧肉").findViewById(R.id.recipe_item_root).performClick();
		assertTrue(rows(list(next(a, RecipeActivity.class), R.id.list)).contains("已收藏"));

		// a deleted recipe only offers removal
		assertFalse(row(list, "酱鸭").findViewById(R.id.recipe_item_root).hasOnClickListeners());
		// The deleted recipe is still removed by long click and the remove item.
		row(list, "酱鸭").findViewById(R.id.recipe_item_root).performLongClick();
		clickItem(ShadowAlertDialog.getLatestAlertDialog(), "取消收藏");
		waitFor(() -> !rows(list).contains("酱鸭"));
		row(list, "红烧肉").findViewById(R.id.recipe_item_root).performLongClick();
		clickItem(ShadowAlertDialog.getLatestAlertDialog(), "取消收藏");
		waitFor(() -> !rows(list).contains("红烧肉"));
		assertEquals("取消收藏成功", toast());
		// After both removals the type 5 list for 1003 shows the empty message, so the removals
		// reached the server.
		assertTrue(results(start(RecipeListActivity.class, listIntent(5, "1003"))).contains("抱歉，还没有你要找的菜谱"));
	}
}
