/*
 * Runs on the home fragment's handler after a successful episodes request. It binds the response,
 * which must be an EpisodesBean, refreshes the adapter and dismisses the toast.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.EpisodesBean;
import com.cyveren.webapi.bean.Bean;

class HomeEpisodesUpdateTask implements Runnable {
	final HomeRequestCallback callback;
	private final Bean response;

	HomeEpisodesUpdateTask(HomeRequestCallback callback, Bean response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		// Binding runs outside the try block, so only the toast dismissal has its errors logged
		// here.
		this.callback.homeFragment.bindEpisodes((EpisodesBean) this.response);
		this.callback.homeFragment.adapter.notifyDataSetChanged();
		try {
			Toasts.dismiss();
		} catch (Exception ex) {
			AppLogger.logThrowable(ex);
		}
	}
}
