package com.cyveren.appsupport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.WebApi;
import com.cyveren.webapi.bean.Bean;
import com.cyveren.webapi.bean.SimpleBean;

public class InstalledAppCollector {
	/**
	 * Sends the package names of the apps the user installed (system apps left out), separated by
	 * commas. The reply is not used.
	 */
	public void upload(Context context) {
		StringBuilder apps = new StringBuilder();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				apps.append(apps.length() > 0 ? "," : "").append(info.packageName);
			}
		}
		WebApi.buildInstalledRequest(context, apps.toString()).createTask(new ApiRequest.Callback2(SimpleBean.class) {
			@Override
			public void onSuccess(Bean result) {
			}

			@Override
			public void onFailure(Exception exception) {
			}
		});
	}
}
