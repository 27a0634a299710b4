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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.UserBean;
import com.cyveren.cache.DataCache;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.recipe.bean.SharingTexts;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.cyveren.user.UserAccount;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The accounts jobs: sign-in, registration, binding, sign-out, profiles, follows, profile editing. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** Signed out, with the sharing texts that the home screen fetches at start (sign-ins and follows share them). */
	@Before
	public void setUp() throws Exception {
		server();
		UserAccount.getInstance(App.instance).logout();
		ApiRequests.getSharingText(App.instance).createTask(new SharingTextsCallback(null, SharingTexts.class));
		waitFor(() -> DataCache.getInstance(App.instance).getSharingTexts() != null);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The activity that the given one started last, built with the app's intent. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(type, it).setup().get();
	}

	private static LoginActivity login(String account, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_edittext_email, account);
		type(a, R.id.login_edittext_password, password);
		a.findViewById(R.id.confirm).performClick();
		return a;
	}

	/**
	 * Email or phone with a password signs in (restoring the account's bound Weibo token);
	 * a wrong password shows the server's word; empty fields are refused.
	 */
	@Test
	public void signInWithPassword() {
		login("", "123456");
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		login("chef@example.com", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login("chef@example.com", "654321");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserAccount.getInstance(App.instance).isLoggedIn());
		LoginActivity a = login("chef@example.com", "123456");
		waitFor(a::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("1001", UserAccount.getInstance(App.instance).userId);
		assertEquals("the password is not stored", "", PreferenceHelper.getInstance().getString(a, "user_password"));
		UserAccount.getInstance(App.instance).logout();
		LoginActivity phone = login("13800000002", "123456");
		waitFor(phone::isFinishing);
		assertEquals("1002", UserAccount.getInstance(App.instance).userId);
		assertTrue("the bound Weibo token is restored unexpired", WeiboTokenStore.isLoggedIn(App.instance));
	}

	/** The login screen's 注册 opens registration; a taken email is refused, a new one registers and signs in. */
	@Test
	public void register() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.title_right_btn).performClick();
		RegistActivity a = next(login, RegistActivity.class);
		type(a, R.id.regist_edittext_email, "chef@example.com");
		type(a, R.id.regist_edittext_password, "secret");
		type(a, R.id.regist_edittext_nickname, "新厨");
		a.findViewById(R.id.confirm).performClick();
		waitFor(() -> "该邮箱已被注册".equals(ShadowToast.getTextOfLatestToast()));
		type(a, R.id.regist_edittext_email, "cook@example.com");
		a.findViewById(R.id.confirm).performClick();
		waitFor(a::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("注册成功"));
		assertEquals("新厨", UserAccount.getInstance(App.instance).nickname);
		assertEquals("cook@example.com", UserAccount.getInstance(App.instance).email);
	}

	/** Signs in through the login screen's Weibo or QQ entry (the SDK stand-ins); returns the login screen. */
	private static LoginActivity socialLogin(int entry) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.findViewById(entry).performClick();
		waitFor(a::isFinishing);
		return a;
	}

	/**
	 * An unbound Weibo account opens the bind screen, which binds it to an existing
	 * account (a wrong password shown and the screen kept); signed out, the same Weibo account
	 * then signs straight in.
	 */
	@Test
	public void weiboSignInBindsExistingAccount() {
		BindCyverenEmailActivity bind = next(socialLogin(R.id.login_sina_txt), BindCyverenEmailActivity.class);
		assertEquals("1", bind.getIntent().getStringExtra("login_channel"));
		type(bind, R.id.bind_old_email, "foodie@example.com");
		type(bind, R.id.bind_old_password, "654321");
		bind.findViewById(R.id.bind_old_email_btn).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());
		type(bind, R.id.bind_old_password, "123456");
		bind.findViewById(R.id.bind_old_email_btn).performClick();
		waitFor(bind::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1002", UserAccount.getInstance(App.instance).userId);
		UserAccount.getInstance(App.instance).logout();
		LoginActivity again = socialLogin(R.id.login_sina_txt);
		assertEquals(null, shadowOf(again).getNextStartedActivity());
		assertEquals("1002", UserAccount.getInstance(App.instance).userId);
	}

	/** An unbound QQ account registers a new account on the bind screen, then signs straight in. */
	@Test
	public void qqSignInBindsNewAccount() {
		BindCyverenEmailActivity bind = next(socialLogin(R.id.login_qq_txt), BindCyverenEmailActivity.class);
		assertEquals("2", bind.getIntent().getStringExtra("login_channel"));
		type(bind, R.id.bind_new_email, "qq@example.com");
		type(bind, R.id.bind_new_password, "secret");
		type(bind, R.id.bind_new_nick, "企鹅");
		bind.findViewById(R.id.bind_new_email_btn).performClick();
		waitFor(bind::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		String id = UserAccount.getInstance(App.instance).userId;
		assertEquals("企鹅", UserAccount.getInstance(App.instance).nickname);
		UserAccount.getInstance(App.instance).logout();
		socialLogin(R.id.login_qq_txt);
		assertEquals(id, UserAccount.getInstance(App.instance).userId);
	}

	/** Settings' 退出登录, confirmed, signs out locally and drops the restored Weibo token. */
	@Test
	public void signOut() {
		signIn("foodie@example.com", "123456");
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.exit_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertFalse(UserAccount.getInstance(App.instance).isLoggedIn());
		assertFalse(WeiboTokenStore.isLoggedIn(App.instance));
	}

	private static UserActivity profile(String userId) {
		UserActivity a = Robolectric.buildActivity(UserActivity.class,
				new Intent(App.instance, UserActivity.class).putExtra("user_id", userId)).setup().get();
		waitFor(() -> a.user != null || a.isFinishing());
		shadowOf(a.getMainLooper()).idle();
		return a;
	}

	private static String follow(UserActivity a) {
		View button = a.findViewById(R.id.title_right_btn);
		return button.isShown() ? ((TextView) button).getText().toString() : "";
	}

	/**
	 * The home menu's avatar opens one's own profile (counts, recipes, dishes, favourites,
	 * the signed points page, no follow button); another's shows the follow button by
	 * relationship, its avatar large (saved to the gallery)
	 * and its dishes under 作品; an unknown user toasts and closes.
	 */
	@Test
	@Config(qualifiers = "h2000dp")
	public void profiles() {
		signIn("chef@example.com", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.user_photo_big).performClick();
		Intent it = shadowOf(home).getNextStartedActivity();
		assertEquals("1001", it.getStringExtra("user_id"));
		UserActivity own = profile("1001");
		String text = screenText(own);
		for (String shown : new String[] {"小厨", "320积分", "北京 东城区", "1关注", "2粉丝", "菜谱（7）", "红烧肉",
				"作品（1）", "周末的晚饭", "收藏（1）", "麻婆豆腐"})
			assertTrue(shown + " in " + text, text.contains(shown));
		own.findViewById(R.id.user_score_num).performClick();
		assertTrue(shadowOf(next(own, WebViewActivity.class).webView).getLastLoadedUrl().contains("version=100"));
		assertEquals("", follow(own));
		assertEquals("√加关注", follow(profile("1003")));
		UserActivity other = profile("1002");
		assertEquals("相互关注", follow(other));
		// another's avatar opens large, and once loaded it saves to the gallery
		other.findViewById(R.id.user_photo_big).performClick();
		View viewer = shadowOf(App.instance).getLatestPopupWindow().getContentView();
		waitFor(() -> {
			viewer.findViewById(R.id.menu_btn_save).performClick();
			return "成功保存到相册".equals(ShadowToast.getTextOfLatestToast());
		});
		RecipeJobsTest.row((ListView) other.findViewById(R.id.user_listview), "作品（").findViewById(R.id.user_num_layout).performClick();
		String dishes = screenText(next(other, DishListActivity.class));
		assertTrue(dishes, dishes.contains("作品") && !dishes.contains("我的作品"));
		assertTrue(profile("9999").isFinishing());
		assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Signed out, a profile's title button asks to sign in; signed in, it follows and
	 * unfollows (confirmed); a list row's widget follows too.
	 */
	@Test
	public void followAndUnfollow() {
		UserActivity guest = profile("1001");
		assertEquals("加关注", follow(guest));
		guest.findViewById(R.id.title_right_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		signIn("newbie@example.com", "123456");
		UserActivity a = profile("1001");
		assertEquals("加关注", follow(a));
		a.findViewById(R.id.title_right_btn).performClick();
		waitFor(() -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已关注", follow(profile("1001")));
		a.findViewById(R.id.title_right_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("加关注", follow(profile("1001")));

		UserListActivity list = users("1001", 1);
		View row = list.pages[1].listView.getChildAt(list.pages[1].listView.getHeaderViewsCount());
		assertEquals("阿婆", ((TextView) row.findViewById(R.id.user_listitem_name)).getText().toString());
		row.findViewById(R.id.friendship_btn_addfollow).performClick();
		waitFor(() -> row.findViewById(R.id.friendship_btn_followed).isShown());
		assertEquals("已关注", follow(profile("1003")));
	}

	private static UserListActivity users(String userId, int index) {
		return shown(Robolectric.buildActivity(UserListActivity.class, new Intent(App.instance, UserListActivity.class)
				.putExtra("user_id", userId).putExtra("user_list_activity_index", index)).setup().get(), index);
	}

	/** Waits until the list's tab has its first page, and lays its rows out. */
	private static UserListActivity shown(UserListActivity a, int index) {
		waitFor(() -> a.pages[index].list != null);
		shadowOf(a.getMainLooper()).idle();
		return a;
	}

	/**
	 * One's own profile's 关注 count opens 我的好友 on the followings; the 粉丝 tab lists the
	 * fans, a new one marked; a row opens that user's profile.
	 */
	@Test
	public void followingsAndFans() {
		signIn("newbie@example.com", "123456");
		profile("1001").findViewById(R.id.title_right_btn).performClick();
		waitFor(() -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		signIn("chef@example.com", "123456");
		UserActivity own = profile("1001");
		own.findViewById(R.id.user_follow_num).performClick();
		UserListActivity a = shown(next(own, UserListActivity.class), 0);
		String text = screenText(a);
		assertTrue(text, text.contains("我的好友") && text.contains("吃货") && text.contains("互相关注"));
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.follow_fans_segment_control);
		tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tabs.getChildAt(1).getLeft() + 1, 1, 0));
		shown(a, 1);
		ListView fans = a.pages[1].listView;
		View first = fans.getChildAt(fans.getHeaderViewsCount());
		assertEquals("新手", ((TextView) first.findViewById(R.id.user_listitem_name)).getText().toString());
		assertTrue(first.findViewById(R.id.friend_new).isShown());
		text = screenText(a);
		assertTrue(text, text.contains("阿婆") && text.contains("吃货"));
		fans.performItemClick(first, fans.getHeaderViewsCount(), 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals("1004", ((UserBean) it.getSerializableExtra("user_bean")).user_id);
	}

	/** A small PNG in the app's cache, as the picture the user picks from the album. */
	private static Intent picked() throws Exception {
		File png = new File(App.instance.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return new Intent().setData(Uri.fromFile(png));
	}

	/** Picks the first entry (选择照片) of the latest dialog and answers the album with the PNG. */
	private static void pickPhoto(Activity a) throws Exception {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked());
	}

	/**
	 * Settings' 个人资料 edits nickname, gender, area (from the bundled list), introduction
	 * and avatar (clipped by ClipPhotoActivity), then the cover (uploaded at once); the profile
	 * shows them.
	 */
	@Test
	public void editProfile() throws Exception {
		signIn("newbie@example.com", "123456");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_info_layout).performClick();
		SettingInfoActivity a = next(settings, SettingInfoActivity.class);
		View save = a.findViewById(R.id.title_right_btn);
		assertFalse(save.isEnabled());
		type(a, R.id.setting_nickname_edit, "新厨子");
		a.findViewById(R.id.setting_gender_male).performClick();
		type(a, R.id.setting_intro_edit, "刚学做菜");
		a.findViewById(R.id.setting_home_container).performClick();
		ViewGroup columns = (ViewGroup) ((ViewGroup) shadowOf(App.instance).getLatestPopupWindow()
				.getContentView()).getChildAt(1);
		((ListView) columns.getChildAt(0)).performItemClick(null, 2, 0);
		((ListView) columns.getChildAt(1)).performItemClick(null, 0, 0);
		assertEquals("浙江 杭州", ((TextView) a.findViewById(R.id.setting_home_text)).getText().toString());

		a.findViewById(R.id.user_photo_big).performClick();
		pickPhoto(a);
		Intent clip = shadowOf(a).getNextStartedActivity();
		ClipPhotoActivity clipper = Robolectric.buildActivity(ClipPhotoActivity.class, clip).setup().get();
		View photo = clipper.findViewById(R.id.photo);
		photo.draw(new Canvas(Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888)));
		((View) clipper.findViewById(R.id.title_right_btn).getParent()).performClick();
		assertTrue(clipper.isFinishing());
		shadowOf(a).receiveResult(clip, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
		assertTrue(save.isEnabled());
		save.performClick();
		waitFor(a::isFinishing);
		assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());

		a = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
		a.findViewById(R.id.user_cover_image).performClick();
		pickPhoto(a);
		waitFor(() -> "封面设置成功".equals(ShadowToast.getTextOfLatestToast()));

		UserActivity own = profile("1004");
		String text = screenText(own);
		assertTrue(text, text.contains("新厨子") && text.contains("浙江 杭州"));
		assertEquals("刚学做菜", own.user.introduction);
		assertTrue(own.user.user_photo, own.user.user_photo.contains("/upload/"));
		assertTrue(own.user.user_cover, own.user.user_cover.contains("/upload/"));
		signIn("newbie@example.com", "123456");
		assertEquals("1", UserAccount.getInstance(App.instance).gender);
	}

	/** Signed out, a list row's follow button asks for sign-in instead of following. */
	@Test
	public void followNeedsSignIn() {
		UserListActivity a = users("1001", 0);
		a.pages[0].listView.getChildAt(a.pages[0].listView.getHeaderViewsCount())
				.findViewById(R.id.friendship_btn_addfollow).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(a.getString(R.string.need_login), ShadowToast.getTextOfLatestToast());
	}

	/** An empty nickname is refused; a nickname taken on the server shows its word and keeps the screen. */
	@Test
	public void profileEditRefused() {
		signIn("newbie@example.com", "123456");
		SettingInfoActivity a = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
		type(a, R.id.setting_nickname_edit, "");
		a.findViewById(R.id.title_right_btn).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		type(a, R.id.setting_nickname_edit, "小厨");
		a.findViewById(R.id.title_right_btn).performClick();
		waitFor(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}
}
