/*
 * Loads the Renren app key, the numeric app id and the secret from the application's manifest
 * meta-data into static fields that RenrenAuth reads in its constructor, so this has to run before
 * any RenrenAuth is created.
 */
package com.cyveren.social.renren;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyveren.lib.util.AppLogger;

public class RenrenConfig {

	public static String apiKey = "";
	public static String apiId = "";
	public static String apiSecret = "";

	public static void loadConfig(Context context) {
		try {

			AppLogger.debug("context : " + context.getPackageName());
			// A missing package or an absent meta-data bundle is swallowed, and the fields keep
			// their earlier values.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			apiKey = metaData.getString("renren_key");
			// renren_id is read as an int, so a missing entry gives 0 and apiId becomes "0".
			apiId = String.valueOf(metaData.getInt("renren_id"));
			apiSecret = metaData.getString("renren_secret");
			AppLogger.debug("-------- " + "API_KEY" + " : " + apiKey);
			AppLogger.debug("-------- " + "API_ID" + " : " + apiId);
			AppLogger.debug("-------- " + "API_SECRET" + " : " + (apiSecret == null ? "null" : "***"));
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NullPointerException e) {
		}
	}

}
