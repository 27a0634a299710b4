/*
 * Stores the ads response for the main activity. When a splash ad is present, it is saved to the
 * splash cache and its image, if it has a URL, is loaded with no listener. Failures are only
 * logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.bean.AdsBean;
import com.cyveren.cache.SplashAdCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.Bean;

class MainAdsCallback extends ApiRequest.Callback2 {
	final MainActivity activity;

	MainAdsCallback(MainActivity activity, Class<?> cls) {
		super(cls);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bean bean) {
		AdsBean adsBean = (AdsBean) bean;
		if (adsBean.splash != null) {
			SplashAdCache.getInstance(activity.applicationContext)
					.saveSplashAd(adsBean.splash);
			if (!StringUtils.isEmpty(adsBean.splash.image_url)) {
				// preload the splash image so it is cached for the next launch
				ImageLoader loader = new ImageLoader(
						activity.applicationContext, adsBean.splash.image_url);
				loader.load(null);
			}
		}
		// Runs whether or not a splash ad was present, so the cache receives the latest ads bean
		// on every success.
		SplashAdCache.getInstance(activity.applicationContext).setAd(adsBean);
	}

	@Override
	public void onFailure(Exception e) {
		AppLogger.logThrowable(e);
	}
}
