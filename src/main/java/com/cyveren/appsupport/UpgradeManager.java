/*
 * Shows an upgrade dialog and carries out the option the user picks. checkUpgrade saves the update
 * message and URLs to AppSettings, parses upgrade entries from jsonUrl, and builds a dialog from
 * those entries plus a local-download button. With no entries, it falls back to a dialog offering
 * the store or a local download. The listener classes call back into openMarket, handleUpgrade or
 * downloadApk. create replaces the static instance on each call, and the last built dialog is also
 * held in a static field.
 */
package com.cyveren.appsupport;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.UpgradeBeans;

public class UpgradeManager {
	private Activity activity;
	private Context context;
	private static UpgradeManager instance;
	private static Util.DialogBuilder dialog;

	private UpgradeManager(Activity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	public static UpgradeManager create(Activity activity) {
		instance = new UpgradeManager(activity);
		return instance;
	}

	/**
	 * Opens the Play Store app directly when its package is installed. If the package is absent,
	 * or the explicit component cannot be started, it opens the store web page instead.
	 */
	final void openMarket(){
		if (isAppInstalled("com.android.vending")) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
				i.setData(Uri.parse("market://details?id=com.cyveren.abiteofchina2"));
				activity.startActivity(i);
			} catch (Exception ex) {
				Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.cyveren.abiteofchina2");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(i);
			}
		} else {
			Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.cyveren.abiteofchina2");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(i);
		}
	}

	/**
	 * Type 1 opens the store, and type 4 opens the trimmed bean.url with a view intent; a bad URL
	 * or a missing handler is logged, not thrown.
	 */
	void handleUpgrade(UpgradeBeans.UpgradeBean bean) {
		switch (bean.type) {
			case 1:
				openMarket();
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				Uri uri;
				try {
					uri = Uri.parse(bean.url.trim());
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					activity.startActivity(intent);
				} catch (Exception e) {
					AppLogger.logThrowable(e);
				}
				break;
			default:
				break;
		}
	}

	private void showUpgradeDialog(String message, final String url){
		dialog = Util.newDialogBuilder(activity).setTitle("发现新版本").setMessage(message).
				setPositiveButton("官方升级", new PlayStoreListener(this)).
				setNegativeButton("本地升级", new LocalDownloadListener(this, url));
		dialog.show();
	}

	private boolean isAppInstalled(String packageName) {
		// getPackageInfo throws NameNotFoundException for an unknown package, which is reported as
		// not installed.
		boolean installed;
		try {
			PackageManager pm = activity.getPackageManager();
			installed = pm.getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	final void downloadApk(String apkUrl) {
		Toast.makeText(context, "开始下载",Toast.LENGTH_SHORT).show();		
		// The downloader starts its own work from its constructor, so the object is not kept. The
		// Activity is passed rather than the application context so the notification click can
		// reopen it.
		new ApkDownloader(activity, apkUrl, context.getResources().getString(R.string.app_name), "更新中....");
	}

	public void checkUpgrade(final String msg,final String apkUrl,String jsonUrl) {
		AppSettings settings = AppSettings.getInstance(context);
		//保存数据
		settings.setHasNewVersion(true);
		settings.setNewVersionUpdateMsg(msg);
		settings.setNewVersionUpdateUrl(apkUrl);
		settings.setNewVersionRemarkUrl(jsonUrl);

		UpgradeBeans beans = new UpgradeBeans(jsonUrl);
		// Example: two entries give entry 0 as the positive button, entry 1 as the neutral button
		// and local download as the negative button; one entry leaves out the neutral button.
		if(beans.upgrade.size() > 0){
			dialog = Util.newDialogBuilder(activity).setTitle("发现新版本").setMessage(msg).
					setPositiveButton(beans.upgrade.get(0).text, new OfficialUpgradeListener(this, beans)).
					setNegativeButton("本地升级", new LocalUpgradeListener(this, apkUrl));
			if (beans.upgrade.size() > 1) {
				dialog.setNeutralButton(beans.upgrade.get(1).text,  new SecondUpgradeListener(this,beans));
			}
			dialog.show();

		} else {
			showUpgradeDialog(msg, apkUrl);
		}
	}
}
