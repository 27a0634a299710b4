/*
 * Background thread that clears the image loader cache and deletes a leftover downloaded APK under
 * external storage. When done, it posts ClearCacheDoneRunnable to the activity's handler.
 */
package com.cyveren.abiteofchina2;

import android.os.Environment;
import android.view.View;

import com.cyveren.lib.loader.ImageLoader;

import java.io.File;

class ClearCacheThread extends Thread {
	@Override
	public void run() {
		try {
			ImageLoader.clearCache(settingActivity.activityContext);
			String apkFile = Environment
					.getExternalStorageDirectory() + "/cyveren/temp/"
					+ settingActivity.applicationContext.getPackageName() + "/douguorecipe.apk";
			File file = new File(apkFile);
			if (file.exists())
				file.delete();
		} catch (Exception e) {
		}
		// This post sits outside the try, so the view is re-enabled even when clearing throws; the
		// exception itself is ignored.
		settingActivity.handler.post(new ClearCacheDoneRunnable(this, view));
	}
	ClearCacheThread(SettingActivity settingActivity,View v){
		super();
		this.settingActivity = settingActivity;
		this.view=v;
	}
	final SettingActivity settingActivity;
	private final View view;
}
