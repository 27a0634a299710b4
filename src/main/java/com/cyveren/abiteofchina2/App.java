package com.cyveren.abiteofchina2;

import android.app.Application;

import com.cyveren.webapi.WebApi;

public class App extends Application {

	public static App instance;

	/** Hides the version check in the settings and the broadcasts on the home screen. */
	public static boolean hideUpdateNotice;

	public static boolean hideExtraFlag;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// HOST, CLIENT_ID and UMENG_CHANNEL come from the manifest before the first request
		// builds its URL from WebApi.host.
		WebApi.loadAppConfig(this);
	}
}
