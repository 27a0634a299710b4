/*
 * On a dialog button press, sends the updateUid request; UpdateUidCallback ignores success and
 * only logs failure, so nothing on screen changes either way.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.webapi.bean.SimpleBean;

class HomeUpdateUidDialogListener implements android.content.DialogInterface.OnClickListener {

	HomeUpdateUidDialogListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApiRequest request = ApiRequests.updateUid(activity.applicationContext);
		request.createTask(new UpdateUidCallback(this, SimpleBean.class));
	}

	final HomeActivity activity;
}
