package com.cyveren.appsupport;

import android.app.Activity;
import android.content.Context;

import com.cyveren.bean.BindAppBeanList;
import com.cyveren.lib.util.PreferenceHelper;
import com.cyveren.lib.util.StringUtils;

/**
 * The app offered on the guide's last page. When the user keeps the offer, its apk is downloaded
 * once, at the next home start on Wi-Fi.
 */
public class BindAppDownloader {
	private static BindAppDownloader instance;
	private final Context context;
	private BindAppBeanList.BindApp bindApp;

	private BindAppDownloader(Context context) {
		this.context = context;
	}

	public static BindAppDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new BindAppDownloader(context.getApplicationContext());
		}
		return instance;
	}

	public void setBindApp(BindAppBeanList.BindApp bindApp) {
		this.bindApp = bindApp;
	}

	public BindAppBeanList.BindApp getBindApp() {
		return bindApp;
	}

	/** Stores the offered app when download is true, and drops any stored one otherwise. */
	public void persistBindApp(boolean download) {
		if (download && bindApp != null) {
			PreferenceHelper.getInstance().putString(context, "bind_app_name", bindApp.name);
			PreferenceHelper.getInstance().putString(context, "bind_app_url", bindApp.url);
		} else {
			PreferenceHelper.getInstance().remove(context, "bind_app_url");
		}
	}

	public void checkAndDownload(Activity activity) {
		String url = PreferenceHelper.getInstance().getString(context, "bind_app_url");
		if (!StringUtils.isEmpty(url) && Util.isWifiConnected(context)) {
			PreferenceHelper.getInstance().remove(context, "bind_app_url");
			new ApkDownloader(activity, url, PreferenceHelper.getInstance().getString(context, "bind_app_name"), "下载中....");
		}
	}
}
