/*
 * Runs through the menu handler after a recipe request fails and, unless the activity reports
 * itself destroyed, sets the footer. An IOException shows a toast and ends the list. Any other
 * error shows the no-recipes message while page is 0 and ends the list otherwise, and exceptions
 * raised here are logged.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class MenuRecipeErrorUpdater implements Runnable {
	final MenuRecipeListCallback listener;
	private final Exception error;

	MenuRecipeErrorUpdater(MenuRecipeListCallback listener, Exception error) {
		this.listener = listener;
		this.error =  error;
	}

	@Override
	public void run() {
		try {
			if (!this.listener.activity.isDestory()) {
				if ((this.error instanceof IOException)) {
					Toasts.showToastRes(this.listener.activity.activityContext,
							R.string.IOExceptionPoint, Toast.LENGTH_SHORT);

					this.listener.activity.footerView.showEnding();
				} else {
					if (this.listener.activity.page == 0)
						this.listener.activity.footerView
								.showNoData("没有找到符合条件的菜谱");
					else
						this.listener.activity.footerView.showEnding();
				}
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);

		}
	}
}
