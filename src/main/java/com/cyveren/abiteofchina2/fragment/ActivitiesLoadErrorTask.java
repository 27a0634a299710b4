/*
 * Runs on the fragment's handler after an activities request fails and sets the footer to one of
 * three states. An IOException shows the network message, an empty items list shows the
 * no-activities message, and otherwise the end marker is shown under the items already loaded. It
 * then ends the pull-to-refresh state and redraws the list.
 */
package com.cyveren.abiteofchina2.fragment;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;

import java.io.IOException;

class ActivitiesLoadErrorTask implements Runnable {

	final ActivitiesRequestCallback callback;
	private final Exception error;

	ActivitiesLoadErrorTask(
			ActivitiesRequestCallback activitiesRequestCallback, Exception e) {
		this.callback = activitiesRequestCallback;
		this.error = e;
	}

	@Override
	public void run() {
		try {
			// The request can finish after the fragment is gone, so no views are touched then.
			if (this.callback.acitivitiesFragmet.isDestroyed()
					) {
				return;
			}

			if (this.error instanceof IOException) {
				this.callback.acitivitiesFragmet.footerView.showNoData(this.callback.acitivitiesFragmet.getResources()
						.getString(R.string.IOExceptionPoint));
			} else if (this.callback.acitivitiesFragmet.items
					.isEmpty()) {
				this.callback.acitivitiesFragmet.footerView
						.showNoData("还没有活动");
			} else {
				this.callback.acitivitiesFragmet.footerView.showEnding();
			}

			// Pull to refresh is re-enabled whatever the error was, so the user can try again.
			this.callback.acitivitiesFragmet.listView.onRefreshComplete();
			this.callback.acitivitiesFragmet.listView.setRefreshable(true);
			this.callback.acitivitiesFragmet.adapter.notifyDataSetChanged();
		} catch (Exception ex) {
			AppLogger.logThrowable(ex);
		}
	}
}
