package com.cyveren.abiteofchina2;

import static com.cyveren.abiteofchina2.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.cache.IngredientsCache;
import com.cyveren.lib.view.ViewPager;
import com.cyveren.user.UserAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The recipe screens: a recipe, its steps, photo, favourite, shopping list and comments. */
@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest {

	@Before
	public void setUp() throws Exception {
		server();
		UserAccount.getInstance(App.instance).logout();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the given one last started, with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	static RecipeActivity openRecipe(String id) {
		RecipeActivity a = start(RecipeActivity.class, new Intent(App.instance, RecipeActivity.class).putExtra("recipe_id", id));
		waitFor(() -> a.loaded || a.isFinishing());
		return a;
	}

	/** Each row of a list as the list builds it, with the texts that it shows. */
	static View row(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, list);
			if (texts(v).contains(text))
				return v;
		}
		return null;
	}

	static String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			text.append(texts(list.getAdapter().getView(i, null, list)));
		return text.toString();
	}

	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		String text = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				text += texts(((ViewGroup) v).getChildAt(i));
		return text;
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	static void clickItem(AlertDialog dialog, String item) {
		ListView items = dialog.getListView();
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItemAtPosition(i).equals(item))
				items.performItemClick(null, i, i);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void openRecipeShowsAllItsParts() {
		RecipeActivity a = openRecipe("101");
		String rows = rows(list(a, R.id.list));
		for (String part : new String[]{"红烧肉", "1小时", "中等", "主料", "五花肉\n500g", "辅料", "生姜\n3片\n八角\n2个",
				"1.\n五花肉切块，冷水下锅焯水。", "4.\n大火收汁即可。", "小火慢炖，收汁时勤翻动。", "大家做的这道菜（2）",
				"大家在说（2）", "谢谢，快去试试", "看着就好吃！"})
			assertTrue(part, rows.contains(part));
		assertTrue(screenText(a).contains("2评论"));

		RecipeActivity missing = openRecipe("999");
		assertEquals("获取菜谱失败", toast());
		assertTrue(missing.isFinishing());
	}

	@Test
	public void stepsFullScreenAndPhoto() {
		RecipeActivity a = openRecipe("101");
		row(list(a, R.id.list), "冰糖小火炒出糖色").performClick();
		RecipeStepActivity steps = next(a, RecipeStepActivity.class);
		assertTrue(screenText(steps).contains("2/4"));
		((ViewPager) steps.findViewById(R.id.step_view_pager)).setCurrentItem(3);
		assertTrue(screenText(steps).contains("4/4\n"));
		assertTrue(screenText(steps).contains("大火收汁即可。"));
		steps.findViewById(R.id.tips_title_container).performClick();
		assertTrue(screenText(steps).contains("小火慢炖，收汁时勤翻动。"));
		((ViewPager) steps.findViewById(R.id.step_view_pager)).setCurrentItem(4);
		steps.findViewById(R.id.upload_container).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(steps).getNextStartedActivity().getComponent().getClassName());

		row(list(a, R.id.list), "小厨").findViewById(R.id.recipe_image).performClick();
		RecipeImageActivity image = next(a, RecipeImageActivity.class);
		assertTrue(screenText(image).contains("红烧肉\n2收藏"));
		View photo = image.findViewById(R.id.recipe_image);
		waitFor(() -> photo.performLongClick());
		clickItem(ShadowAlertDialog.getLatestAlertDialog(), "保存");
		assertEquals("已存入相册", toast());
	}

	@Test
	public void favouriteAndShoppingList() {
		RecipeActivity guest = openRecipe("104");
		row(list(guest, R.id.list), "收藏菜谱").findViewById(R.id.recipe_favor_tv).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		signIn("newbie@example.com", "123456");
		RecipeActivity a = openRecipe("104");
		ListView list = list(a, R.id.list);
		row(list, "收藏菜谱").findViewById(R.id.recipe_favor_tv).performClick();
		waitFor(() -> "菜谱收藏成功".equals(toast()));
		assertTrue(rows(list).contains("已收藏"));
		assertTrue(rows(list).contains("1\n收藏"));
		row(list, "已收藏").findViewById(R.id.recipe_favor_tv).performClick();
		waitFor(() -> "取消收藏成功".equals(toast()));
		assertTrue(rows(list).contains("0\n收藏"));

		row(list, "加入购物单").findViewById(R.id.recipe_shopping_list_tv).performClick();
		assertTrue(rows(list).contains("已加入购物单"));
		assertEquals("清蒸鲈鱼", IngredientsCache.getInstance(a).getIngredient(104).title);
		row(list, "已加入购物单").findViewById(R.id.recipe_shopping_list_tv).performClick();
		assertNull(IngredientsCache.getInstance(a).getIngredient(104));
	}

	@Test
	public void comments() {
		RecipeActivity recipe = openRecipe("101");
		row(list(recipe, R.id.list), "看着就好吃！").performClick();
		Intent intent = shadowOf(recipe).peekNextStartedActivityForResult().intent;
		CommentActivity a = next(recipe, CommentActivity.class);
		ListView list = list(a, R.id.comment_container);
		waitFor(() -> rows(list).contains("看着就好吃！"));

		a.findViewById(R.id.comment_commit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		signIn("newbie@example.com", "123456");
		a.findViewById(R.id.comment_commit).performClick();
		assertEquals("请输入评论内容", toast());

		TextView input = (TextView) a.findViewById(R.id.comment_input);
		input.setText("学会了");
		a.findViewById(R.id.comment_commit).performClick();
		waitFor(() -> rows(list).contains("新手\n学会了"));
		// back in the recipe, the result shows the new comment and count
		shadowOf(recipe).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertTrue(rows(list(recipe, R.id.list)).contains("大家在说（3）\n"));
		assertTrue(rows(list(recipe, R.id.list)).contains("学会了"));

		row(list, "谢谢，快去试试").performClick();
		assertEquals("@小厨 ", input.getText().toString());
		input.append("明天就做");
		a.findViewById(R.id.comment_commit).performClick();
		waitFor(() -> rows(list).contains("@小厨 明天就做"));

		// a comment posted here has no id until the list is loaded again
		ListView reloaded = list(start(CommentActivity.class, intent), R.id.comment_container);
		waitFor(() -> rows(reloaded).contains("学会了"));
		row(reloaded, "学会了").performLongClick();
		clickItem(ShadowAlertDialog.getLatestAlertDialog(), "删除");
		waitFor(() -> !rows(reloaded).contains("学会了"));
		assertTrue(rows(list(openRecipe("101"), R.id.list)).contains("大家在说（3）\n"));
	}
}
