package com.cyveren.abiteofchina2;

import static com.cyveren.abiteofchina2.AppTestSupport.screenText;
import static com.cyveren.abiteofchina2.AppTestSupport.server;
import static com.cyveren.abiteofchina2.AppTestSupport.signIn;
import static com.cyveren.abiteofchina2.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.user.UserAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/** The settings jobs: settings rows, cache, feedback, version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@Before
	public void setUp() throws Exception {
		server();
	}

	/** A37: signed in, the settings screen shows the account and its rows; each row opens its screen. */
	@Test
	public void settingsRows() {
		signIn("chef@example.com", "123456");
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class,
				new Intent(App.instance, SettingActivity.class)).setup().get();
		String text = screenText(a);
		assertTrue(text, text.contains("设置") && text.contains("当前版本 v1.0"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.exit_layout).getVisibility());
		a.findViewById(R.id.feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.setting_sync_layout).performClick();
		assertEquals(SettingSyncActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** A38: clearing the cache toasts when done. */
	@Test
	public void clearCache() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.clear_layout).performClick();
		waitFor(() -> "缓存已清理".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.findViewById(R.id.clear_layout).isEnabled());
	}

	/** A41: both fields required; the feedback reaches the server; an unsent draft is kept. */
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
		submit.performClick();
		assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
		c.pause().stop().destroy();
		a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("步骤图太小", ((EditText) a.findViewById(R.id.feedback_content_text)).getText().toString());
		((EditText) a.findViewById(R.id.feedback_email_text)).setText("me@example.com");
		a.findViewById(R.id.title_right_btn).performClick();
		FeedbackActivity f = a;
		waitFor(() -> f.isFinishing());
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
	}

	/** A42 and A50: the server offers 1.1: the dialog shows its text; "本地升级" downloads the APK and installs it. */
	@Test
	public void newVersionDownloaded() throws Exception {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.checkv_layout).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本1.1：菜谱分享更方便", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("placeholder package app-1.1.apk",
				new String(Files.readAllBytes(Paths.get(install.getData().getPath())), StandardCharsets.UTF_8));
	}

	/** A42: the server answers fail: "already the newest". */
	@Test
	public void noNewVersion() throws Exception {
		StubServer.seed.getJSONObject("version").put("ver", "1.0");
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.checkv_layout).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您使用的已是最新版本",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
