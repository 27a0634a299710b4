/*
 * Keeps the sharing texts in DataCache. A successful request saves the server copy, and a failed
 * one keeps any non-empty cached copy. Only when the cache is missing or empty does it parse the
 * bundled SharingTexts asset and save the result.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.appsupport.Toasts;
import com.cyveren.cache.DataCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.SharingTexts;
import com.cyveren.webapi.bean.Bean;

class SharingTextsCallback extends ApiRequest.Callback2 {
	SharingTextsCallback(HomeActivity homeActivity, Class beanType) {
		super(beanType);
		this.activity = homeActivity;
	}

	@Override
	public void onSuccess(Bean bean) {
		SharingTexts texts = (SharingTexts) bean;
		DataCache.getInstance(App.instance).saveSharingTexts(texts);
	}

	@Override
	public void onFailure(Exception exception) {
		SharingTexts texts = DataCache.getInstance(App.instance).getSharingTexts();
		if (texts == null || texts.sharing_texts.size() == 0) {
			texts = new SharingTexts();
			String sharings = Toasts.readAssetText(App.instance, "SharingTexts");
			try {
				// A parse error is only logged, and the texts object is still saved.
				texts.parse(sharings);
			} catch (Exception e) {
				AppLogger.logThrowable(e);
			}
			DataCache.getInstance(App.instance).saveSharingTexts(texts);
		}
	}

	final HomeActivity activity;
}
