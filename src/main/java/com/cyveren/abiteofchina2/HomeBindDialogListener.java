/*
 * On a dialog button press, saves the activity's current broadcast into BroadcastCache unless one
 * with the same id is already there.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.cache.BroadcastCache;

class HomeBindDialogListener implements android.content.DialogInterface.OnClickListener {

	HomeBindDialogListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// activity.broadcast must already be set, as BroadcastCallback does, or reading its id
		// throws.
		if (!BroadcastCache.getInstance(activity.applicationContext).hasBroadcast(activity.broadcast.id))
			BroadcastCache.getInstance(activity.applicationContext).saveBroadcast(activity.broadcast);
	}

	final HomeActivity activity;
}
