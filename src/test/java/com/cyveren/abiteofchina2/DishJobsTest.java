package com.cyveren.abiteofchina2;

import static com.cyveren.abiteofchina2.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.user.UserAccount;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The dish jobs: lists of dishes, a dish with its likes and comments, likers, a new photo. */
@RunWith(RobolectricTestRunner.class)
public class DishJobsTest {

	@Before
	public void setUp() throws Exception {
		server();
		UserAccount.getInstance(App.instance).logout();
	}

	/** What the server replacement holds under a name (dishes, likes, dishComments, follows). */
	@SuppressWarnings("unchecked")
	static <T> T held(String name) {
		try {
			Field f = StubServer.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static boolean has(List<int[]> pairs, int a, int b) {
		for (int[] p : pairs)
			if (p[0] == a && p[1] == b)
				return true;
		return false;
	}

	/** The dish comment the server holds with that text. */
	static JSONObject dishComment(String content) {
		for (JSONObject c : DishJobsTest.<List<JSONObject>>held("dishComments"))
			if (c.optString("content").equals(content))
				return c;
		return null;
	}

	/** Dishes of newbie (1004) for a recipe, ids from..to, the last the newest. */
	static void addDishes(int recipe, int from, int to) throws Exception {
		Map<Integer, JSONObject> dishes = held("dishes");
		String image = "http://localhost:18080/img/dish.png";
		for (int id = from; id <= to; id++)
			dishes.put(id, new JSONObject().put("dish_id", id).put("cook_id", recipe).put("author_id", 1004)
					.put("description", "第" + id + "份").put("publishtime", "2014-06-01 12:00:00")
					.put("image", image).put("thumb", image));
	}

	/** The row of a list (past its header) as the list builds it. */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The texts a row shows, joined by '|'. */
	static String text(View view) {
		StringBuilder text = new StringBuilder();
		collect(view, text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			text.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), text);
	}

	static String rows(ListView list) {
		StringBuilder t = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			t.append(text(list.getAdapter().getView(i, null, list))).append('\n');
		return t.toString();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A recipe's dishes as RecipeActivity's "全部N条" row opens them. */
	static ActivityController<DishListActivity> recipeDishes(int recipe) {
		RecipeList.Recipe r = new RecipeList.Recipe();
		r.cook_id = recipe;
		ActivityController<DishListActivity> c = Robolectric.buildActivity(DishListActivity.class,
				new Intent(App.instance, DishListActivity.class).putExtra("recipe", r).putExtra("dish_list_type", 0)
						.putExtra("dish_list_title", "这道菜的作品")).setup();
		waitFor(() -> c.get().offset > 0);
		return c;
	}

	/** A user's dishes as UserActivity's dish tab opens them. */
	static DishListActivity userDishes(String userId) {
		DishListActivity a = start(DishListActivity.class, new Intent(App.instance, DishListActivity.class)
				.putExtra("dish_list_type", 1).putExtra("user_id", userId));
		waitFor(() -> a.offset > 0);
		return a;
	}

	static DishDetailActivity openDish(Intent intent) {
		DishDetailActivity a = start(DishDetailActivity.class, intent);
		waitFor(() -> a.detailBean != null && a.adapter != null);
		return a;
	}

	/** A recipe's dishes, paged and refreshed; a user's dishes, the own one deleted by a long press. */
	@Test
	public void recipeAndUserDishesPageAndOwnDishDeleted() throws Exception {
		addDishes(116, 300, 316);
		DishListActivity a = recipeDishes(116).get();
		assertTrue(screenText(a).contains("这道菜的作品"));
		assertEquals(15, a.dishes.size());
		assertEquals("by 新手|小鸡炖蘑菇|▲|第316份|", text(row(a.listView, 0)).substring(0, 20));
		// a dish added meanwhile does not shift the next page: it is anchored at the first dish shown
		addDishes(116, 317, 317);
		a.listView.setSelection(a.listView.getCount() - 1);
		waitFor(() -> a.dishes.size() == 17);
		assertTrue(text(row(a.listView, 15)).contains("第301份"));
		assertTrue(text(row(a.listView, 16)).contains("第300份"));
		// pulled down at the top, the list starts again from the newest dish
		addDishes(116, 318, 318);
		a.listView.setSelection(0);
		shadowOf(a.listView).populateItems();
		for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
			a.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
		waitFor(() -> a.dishes.size() == 15);
		assertTrue(text(row(a.listView, 0)).contains("第318份"));

		// only the owner may long-press a dish of their list
		assertFalse(row(userDishes("1002").listView, 0).findViewById(R.id.dish_item_root).hasOnLongClickListeners());
		signIn("foodie@example.com", "123456");
		DishListActivity mine = userDishes("1002");
		assertTrue(screenText(mine).contains("我的作品"));
		assertEquals("红烧肉|“|第一次做红烧肉，成功！|”|2喜欢|2014-5-2|", text(row(mine.listView, 0)));
		assertTrue(row(mine.listView, 0).findViewById(R.id.dish_item_root).performLongClick());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(((Map<?, ?>) held("dishes")).containsKey(201));
		assertTrue(screenText(mine).contains("还没有上传作品"));
	}

	/** A dish by "dish" and by "dish_id"; like, unlike, comment, reply, delete; image and recipe link. */
	@Test
	public void openDishLikeCommentReplyAndDelete() throws Exception {
		// by "dish", as a card of a recipe's dishes opens it
		DishListActivity list = recipeDishes(101).get();
		row(list.listView, 1).performClick();
		Intent byDish = shadowOf(list).getNextStartedActivity();
		DishDetailActivity shown = start(DishDetailActivity.class, byDish);
		assertTrue(screenText(shown).contains("吃货\n2014-5-2发布"));

		signIn("foodie@example.com", "123456");
		DishDetailActivity a = openDish(new Intent(App.instance, DishDetailActivity.class).putExtra("dish_id", "201"));
		ListView rows = (ListView) a.findViewById(R.id.dish_detail_list);
		assertEquals("|2|\n吃货|2014-5-2发布|\n第一次做红烧肉，成功！|\n红烧肉的原菜谱 >>|\n\n"
				+ "2014-5-2|吃货|谢谢夸奖|\n2014-5-2|小厨|做得真好|\n", rows(rows));
		// the likers' avatars are laid out once their row shows
		rows.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, a.photoContainer.getChildCount());

		View like = row(rows, 0).findViewById(R.id.dish_detail_like_container);
		like.performClick();
		assertTrue(text(row(rows, 0)).contains("3"));
		waitFor(() -> has(held("likes"), 1002, 201));
		like.performClick();
		assertTrue(text(row(rows, 0)).contains("2"));
		waitFor(() -> !has(held("likes"), 1002, 201));

		a.commentInput.setText("  ");
		a.findViewById(R.id.comment_commit).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		a.commentInput.setText("好吃");
		a.findViewById(R.id.comment_commit).performClick();
		waitFor(() -> dishComment("好吃") != null);
		waitFor(() -> rows(rows).contains("|吃货|好吃|"));

		// a reply to 小厨's comment, by a click on it
		row(rows, 7).performClick();
		assertEquals("@小厨 ", a.commentInput.getText().toString());
		a.commentInput.append("谢谢");
		a.findViewById(R.id.comment_commit).performClick();
		waitFor(() -> dishComment("谢谢") != null);
		assertEquals(1, dishComment("谢谢").getInt("reply_id"));

		// delete one's own comment from its long-press menu
		assertTrue(row(rows, 6).performLongClick());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> dishComment("谢谢夸奖") == null);
		waitFor(() -> !rows(rows).contains("谢谢夸奖"));

		// the image, full screen; a click closes it
		row(rows, 0).findViewById(R.id.dish_image).performClick();
		DishImageActivity image = start(DishImageActivity.class, shadowOf(a).getNextStartedActivity());
		ImageView full = (ImageView) image.findViewById(R.id.recipe_image);
		waitFor(() -> full.getDrawable() instanceof BitmapDrawable);
		full.performClick();
		assertTrue(image.isFinishing());

		row(rows, 3).performClick();
		Intent recipe = shadowOf(a).getNextStartedActivity();
		assertEquals(RecipeActivity.class.getName(), recipe.getComponent().getClassName());
		assertEquals("101", recipe.getStringExtra("recipe_id"));
	}

	/** A dish that cannot be had closes its screen. */
	@Test
	public void failedFirstLoadToastsAndCloses() {
		DishDetailActivity a = start(DishDetailActivity.class,
				new Intent(App.instance, DishDetailActivity.class).putExtra("dish_id", "999"));
		waitFor(a::isFinishing);
		assertEquals("获取作品失败", ShadowToast.getTextOfLatestToast());
	}

	/** Like and unlike on a card of the list; signed out, the login screen. */
	@Test
	public void likeAndUnlikeFromList() throws Exception {
		DishListActivity a = recipeDishes(101).get();
		row(a.listView, 1).findViewById(R.id.dish_home_like_container).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		signIn("newbie@example.com", "123456");
		a = recipeDishes(101).get();
		View like = row(a.listView, 1).findViewById(R.id.dish_home_like_container);
		like.performClick();
		assertEquals("3|", text(row(a.listView, 1).findViewById(R.id.dish_home_like_text)));
		waitFor(() -> has(held("likes"), 1004, 201));
		like.performClick();
		assertEquals("2|", text(row(a.listView, 1).findViewById(R.id.dish_home_like_text)));
		waitFor(() -> !has(held("likes"), 1004, 201));
	}

	/** The likers of a dish, as DishLikeUsersClickListener sends its dish, followed from a row. */
	@Test
	public void likersWithFollowButtons() throws Exception {
		signIn("newbie@example.com", "123456");
		DishList.Dish dish = new DishList.Dish();
		dish.dish_id = 201;
		DishLikeUsersActivity a = start(DishLikeUsersActivity.class,
				new Intent(App.instance, DishLikeUsersActivity.class).putExtra("dish", dish));
		waitFor(() -> a.items.size() == 2);
		assertEquals("+关注|阿婆|\n+关注|小厨|\n", rows(a.listView));
		View first = row(a.listView, 0);
		first.findViewById(R.id.friendship_btn_addfollow).performClick();
		waitFor(() -> has(held("follows"), 1004, 1003));
		waitFor(() -> text(first).startsWith("已关注|阿婆"));
	}

	/** "+" asks for login, then offers the album; the picked picture is re-compressed in place. */
	@Test
	public void pickPhotoForDish() throws Exception {
		// the app's folder on the card, as its caches leave it once the home screen has started
		new File(Environment.getExternalStorageDirectory(), "cyveren/" + App.instance.getPackageName()).mkdirs();
		ActivityController<DishListActivity> c = recipeDishes(101);
		DishListActivity a = c.get();
		a.findViewById(R.id.title_right_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		c.pause().stop();
		signIn("foodie@example.com", "123456");
		// back from the login screen, the picture dialog opens
		c.restart().start().resume();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		File picked = new File(a.getCacheDir(), "big.jpg");
		Bitmap big = Bitmap.createBitmap(1600, 2400, Bitmap.Config.ARGB_8888);
		big.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(picked));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(a.tempClipPath, o);
		assertTrue(o.outWidth + "x" + o.outHeight, o.outWidth <= 800 && o.outHeight <= 1200 && o.outWidth > 0);
	}
}
