package com.cyveren.appsupport;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyveren.lib.util.StringUtils;

public class AppLauncher {
	/**
	 * Opens an installed app through its URL (its own scheme). Returns false when the URL is empty
	 * or nothing can open it, so the caller can offer the download instead.
	 */
	public static boolean launchAppUrl(Activity activity, String url) {
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
