/*
 * Handles a tap on an ad item. It logs the click, then opens the ad's jump URL in WebViewActivity
 * when one is set.
 */
package com.cyveren.recipe.widget;

import android.content.Intent;
import android.view.View;

import com.cyveren.abiteofchina2.WebViewActivity;
import com.cyveren.bean.AdsBean;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.util.StringUtils;

class AdWidgetItemClick implements View.OnClickListener {
	AdWidgetItemClick(AdWidget adWidget) {
		this.owner = adWidget;
	}

	final AdWidget owner;

	@Override
	public void onClick(View v) {
		Analytics.save(owner.getContext(), 1, owner.currentAd.id, 1, 1, 0, "");
		// The clicked view's tag must hold the AdsBean.AdBean it displays. The analytics call
		// above uses the widget's currentAd id, not this bean's id.
		AdsBean.AdBean bean = (AdsBean.AdBean) v.getTag();
		if (!StringUtils.isEmpty(bean.jump_url)) {
			Intent intent = new Intent(owner.context, WebViewActivity.class);
			intent.putExtra("web_view_url", bean.jump_url);
			// A null title becomes an empty string, so the web view never receives a null title
			// extra.
			intent.putExtra("web_view_title", bean.title == null ? "" : bean.title);
			owner.context.startActivity(intent);
		}
	}
}
