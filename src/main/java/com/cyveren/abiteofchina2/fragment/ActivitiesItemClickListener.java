/*
 * Opens the tapped activity in WebViewActivity, passing the item's url and name as extras.
 */
package com.cyveren.abiteofchina2.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2.WebViewActivity;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.ActivitiesBean;

class ActivitiesItemClickListener implements AdapterView.OnItemClickListener {

	final AcitivitiesFragmet acitivitiesFragmet;

	ActivitiesItemClickListener(AcitivitiesFragmet acitivitiesFragmet) {
		this.acitivitiesFragmet = acitivitiesFragmet;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		try {
			// List positions include header rows, so the header count is subtracted before
			// indexing items; with one header, position 3 maps to index 2. Any exception here,
			// such as one from an index outside items, is caught and logged.
			int index = position
					- this.acitivitiesFragmet.listView
							.getHeaderViewsCount();
			ActivitiesBean.ActivityBean banner = this.acitivitiesFragmet.items.get(index);
			Intent intent = new Intent(App.instance,
					WebViewActivity.class);
			intent.putExtra("web_view_url",
					banner.url);
			intent.putExtra("web_view_title",
					banner.name);
			this.acitivitiesFragmet.startActivity(intent);
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}
