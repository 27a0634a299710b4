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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.UserBean;
import com.cyveren.cache.DataCache;
import com.cyveren.recipe.bean.SharingTexts;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.cyveren.user.UserAccount;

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

	@Before
	public void setUp() throws Exception {
		server();
		org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
		UserAccount.getInstance(App.instance).logout();
	}

	private static LoginActivity login(String account, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
				new Intent(App.instance, LoginActivity.class)).setup().get();
		((EditText) a.findViewById(R.id.login_edittext_email)).setText(account);
		((EditText) a.findViewById(R.id.login_edittext_password)).setText(password);
		a.findViewById(R.id.confirm).performClick();
		return a;
	}

	/**
	 * A26: email or phone with a password signs in (restoring the account's bound Weibo token);
	 * a wrong password shows the server's word; empty fields are refused.
	 */
	@Test
	public void signInWithPassword() {
		LoginActivity a = login("", "123456");
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		a = login("chef@example.com", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		a = login("chef@example.com", "654321");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserAccount.getInstance(App.instance).isLoggedIn());
		a = login("chef@example.com", "123456");
		LoginActivity done = a;
		waitFor(done::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("1001", UserAccount.getInstance(App.instance).userId);
		UserAccount.getInstance(App.instance).logout();
		a = login("13800000002", "123456");
		LoginActivity phone = a;
		waitFor(phone::isFinishing);
		assertEquals("1002", UserAccount.getInstance(App.instance).userId);
		assertTrue("the bound Weibo token is restored unexpired", WeiboTokenStore.isLoggedIn(App.instance));
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(type, it).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A27: the login screen's 注册 opens registration; a taken email is refused, a new one registers and signs in. */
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

	/**
	 * Signs in through the login screen's Weibo or QQ entry (the SDK stand-ins); returns the login
	 * screen. The home screen has fetched the sharing texts by then, which a sign-in shares.
	 */
	private static LoginActivity socialLogin(int entry) {
		ApiRequests.getSharingText(App.instance).createTask(new SharingTextsCallback(null, SharingTexts.class));
		waitFor(() -> DataCache.getInstance(App.instance).getSharingTexts() != null);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.findViewById(entry).performClick();
		waitFor(a::isFinishing);
		return a;
	}

	/**
	 * A28, A29: an unbound Weibo account opens the bind screen, which binds it to an existing
	 * account; signed out, the same Weibo account then signs straight in.
	 */
	@Test
	public void weiboSignInBindsExistingAccount() {
		BindCyverenEmailActivity bind = next(socialLogin(R.id.login_sina_txt), BindCyverenEmailActivity.class);
		assertEquals("1", bind.getIntent().getStringExtra("login_channel"));
		type(bind, R.id.bind_old_email, "foodie@example.com");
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

	/** A28, A29: an unbound QQ account registers a new account on the bind screen, then signs straight in. */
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

	/** A30: settings' 退出登录, confirmed, signs out locally and drops the restored Weibo token. */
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
	 * A31: the home menu's avatar opens one's own profile (counts, recipes, dishes, favourites,
	 * no follow button); another's shows the follow button by relationship; an unknown user
	 * toasts and closes.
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
		assertEquals("", follow(own));
		assertEquals("√加关注", follow(profile("1003")));
		assertEquals("相互关注", follow(profile("1002")));
		assertTrue(profile("9999").isFinishing());
		assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
	}

	/** A32: follow and unfollow (confirmed) from a profile's title button, and follow from a list row's widget. */
	@Test
	public void followAndUnfollow() {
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
		UserListActivity a = Robolectric.buildActivity(UserListActivity.class, new Intent(App.instance, UserListActivity.class)
				.putExtra("user_id", userId).putExtra("user_list_activity_index", index)).setup().get();
		waitFor(() -> a.pages[index].list != null);
		shadowOf(a.getMainLooper()).idle();
		return a;
	}

	/**
	 * A33: one's own profile's 关注 count opens 我的好友 on the followings; the 粉丝 tab lists the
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
		UserListActivity a = next(own, UserListActivity.class);
		waitFor(() -> a.pages[0].list != null);
		shadowOf(a.getMainLooper()).idle();
		String text = screenText(a);
		assertTrue(text, text.contains("我的好友") && text.contains("吃货") && text.contains("互相关注"));
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.follow_fans_segment_control);
		tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tabs.getChildAt(1).getLeft() + 1, 1, 0));
		waitFor(() -> a.pages[1].list != null);
		shadowOf(a.getMainLooper()).idle();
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
}
