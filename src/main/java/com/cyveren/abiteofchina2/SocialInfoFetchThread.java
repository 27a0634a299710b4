/*
 * Background thread that fetches the Renren profile and stores its avatar in the shared
 * UserAccount. For bindType 1 it also copies name and sex, saves and binds the account as channel
 * 3; bindType 0 reloads user info instead. UI follow-up is posted to the activity's handler
 * because this runs off the main thread.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.social.renren.RenrenAuth;
import com.cyveren.user.UserAccount;

import org.json.JSONArray;
import org.json.JSONObject;

class SocialInfoFetchThread extends Thread {
	final BindCyverenEmailActivity activity;
	private final int bindType;

	SocialInfoFetchThread(BindCyverenEmailActivity bindCyverenEmailActivity, int bindType) {
		activity = bindCyverenEmailActivity;
		this.bindType = bindType;
	}

	@Override
	public void run() {
		RenrenAuth auth = new RenrenAuth(activity.getApplicationContext());
		try {
			final String info_json = auth.fetchUserInfo(activity.getApplicationContext());
			final JSONArray array = new JSONArray(info_json);
			// Only the first element of the returned array is read; an empty array throws and goes
			// to the failure path.
			final JSONObject object = array.getJSONObject(0);
			final int sex = object.getInt("sex");
			final String name = object.getString("name");
			final String url = object.getString("headurl");
			if (url != null) {
				UserAccount.getInstance(activity.getApplicationContext()).photoUrl = url;
				UserAccount.getInstance(activity.getApplicationContext()).save();
			}

			if (bindType == 0) {
				activity.loadUserInfo();
			} else if (bindType == 1) {
				UserAccount.getInstance(activity.getApplicationContext()).nickname = name;
				// sex is stored as its decimal string, so 1 becomes "1", and the same string goes
				// to bindThirdParty.
				UserAccount.getInstance(activity.getApplicationContext()).gender = sex + "";
				UserAccount.getInstance(activity.getApplicationContext()).save();

				activity.bindThirdParty(auth.getUid() + "", name, "", 3, sex + "");
				activity.handler.post(new FetchSuccessRunnable(this));
			}

		} catch (final Exception e) {
			AppLogger.logThrowable(e);
			activity.handler.post(new FetchFailureRunnable(this));
		}
	}
}
