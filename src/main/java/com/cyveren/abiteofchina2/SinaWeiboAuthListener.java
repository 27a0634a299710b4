/*
 * Handles the Sina Weibo user-info response: it parses the response, copies the avatar and
 * description into the shared UserAccount and saves it. For bindType 0 it then reloads user info.
 * For bindType 1 it copies the name and gender from WeiboTokenStore, saves again, binds the third
 * party as channel 1 and posts WeiboDoneRunnable. A failed request posts WeiboErrorRunnable, while
 * parse errors and other exceptions are only logged.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.JsonBinder;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.social.sinaweibo.UserMessage;
import com.cyveren.social.sinaweibo.WeiboHelper;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.cyveren.user.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

class SinaWeiboAuthListener implements WeiboHelper.WeiboUserCallback {
	final BindCyverenEmailActivity activity;
	private final int bindType;

	SinaWeiboAuthListener(BindCyverenEmailActivity bindCyverenEmailActivity, int bindType) {
		activity = bindCyverenEmailActivity;
		this.bindType = bindType;
	}

	@Override
	public void onFailure() {
		activity.handler.post(new WeiboErrorRunnable(this));
	}

	@Override
	public void onSuccess(final String response) {
		try {
			final UserMessage info = (UserMessage) JsonBinder.toObject(new JSONObject(response), UserMessage.class);
			// avatar_large wins; otherwise the small profile image URL is rewritten from /50/ to
			// /180/, so .../50/1 becomes .../180/1. With neither, photoUrl keeps its old value.
			if (info.avatar_large != null) {
				UserAccount.getInstance(activity.getApplicationContext()).photoUrl = info.avatar_large;
			} else if (info.profile_image_url != null) {
				UserAccount.getInstance(activity.getApplicationContext()).photoUrl = info.profile_image_url.replace("/50/", "/180/");
			}
			if (!StringUtils.isEmpty(info.description)) {
				UserAccount.getInstance(activity.getApplicationContext()).introduction = info.description;
			}
			UserAccount.getInstance(activity.getApplicationContext()).save();

			// Any bindType other than 0 or 1 stops after the save above.
			if (bindType == 0) {
				activity.loadUserInfo();
			} else if (bindType == 1) {
				UserAccount.getInstance(activity.getApplicationContext()).nickname = WeiboTokenStore.userName;
				UserAccount.getInstance(activity.getApplicationContext()).gender = WeiboTokenStore.gender;
				UserAccount.getInstance(activity.getApplicationContext()).save();

				activity.bindThirdParty(WeiboTokenStore.userId, WeiboTokenStore.userName,
						WeiboTokenStore.appKey, 1, WeiboTokenStore.gender);
				activity.handler.post(new WeiboDoneRunnable(this));
			}

		} catch (final JSONException e) {
			AppLogger.logThrowable(e);
		} catch (final Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}
