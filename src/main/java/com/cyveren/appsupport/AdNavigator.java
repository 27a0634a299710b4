package com.cyveren.appsupport;

import android.app.Activity;
import android.content.Intent;

import com.cyveren.abiteofchina2.WebViewActivity;
import com.cyveren.bean.AdsBean;
import com.cyveren.lib.util.StringUtils;

public class AdNavigator {
	/** Opens the ad's jump_url in the web view under the ad's title; an ad without one opens nothing. */
	public static void openAdLink(Activity activity, AdsBean.AdBean ad) {
		if (!StringUtils.isEmpty(ad.jump_url)) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("web_view_url", ad.jump_url);
			intent.putExtra("web_view_title", ad.title == null ? "" : ad.title);
			activity.startActivity(intent);
		}
	}
}
