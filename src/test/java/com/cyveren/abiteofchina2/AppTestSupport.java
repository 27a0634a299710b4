package com.cyveren.abiteofchina2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyveren.user.UserAccount;
import com.cyveren.user.UserLogin;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Helpers of the job tests: the server replacement, waiting for the app's threads, signing in. */
public final class AppTestSupport {

	/** Starts the server replacement on the manifest's HOST port, with its seed data. */
	public static void server() throws Exception {
		StubServer.start(18080);
		StubServer.reset();
	}

	/** Runs the main looper (and its clock) while the app's network threads work, until done. */
	public static void waitFor(BooleanSupplier done) {
		// The condition is read once a round: the app's threads may change it between two reads.
		boolean met = done.getAsBoolean();
		for (long end = System.nanoTime() + 20_000_000_000L; !met && System.nanoTime() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			met = done.getAsBoolean();
		}
		assertTrue("timed out", met);
	}

	/** Signs in through the app's own request, as the login screen does. */
	public static void signIn(String email, String password) {
		final String[] result = new String[1];
		new UserLogin(App.instance, email, "", password, new UserLogin.LoginListener() {
			public void onSuccess(String userId) {
				result[0] = userId;
			}

			public void onError(String msg) {
				result[0] = "error: " + msg;
			}
		}).requestLogin();
		waitFor(() -> result[0] != null);
		assertTrue(result[0], UserAccount.getInstance(App.instance).isLoggedIn());
	}

	/** The texts that the visible views of a window show, one a line. */
	public static String screenText(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), text);
	}
}
