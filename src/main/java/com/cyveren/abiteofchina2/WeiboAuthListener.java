/*
 * Result handler for a Weibo authorization started from WeiboBindClickListener. Both outcomes
 * toast and refresh the bind states. On success it also reports the new token to the server
 * through bindSocialAccount with the code 1.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.social.sinaweibo.WeiboHelper;
import com.cyveren.social.sinaweibo.WeiboTokenStore;

class WeiboAuthListener implements WeiboHelper.WeiboAuthCallback {

	@Override
	public void onFailure() {
		Toasts.showToast(parent.settingSNSActivity.activityContext, "授权失败", Toast.LENGTH_SHORT);
		parent.settingSNSActivity.refreshBindStates();
	}

	@Override
	public void onSuccess() {
		Toasts.showToast(parent.settingSNSActivity.activityContext, "授权成功", Toast.LENGTH_SHORT);
		parent.settingSNSActivity.refreshBindStates();
		// The expiry time is divided by 1000 before being sent as a string, so 1700000000000
		// becomes 1700000000; the long division drops any remainder.
		long expireTimestamp = WeiboTokenStore.getToken(parent.settingSNSActivity.applicationContext).getExpiresTime()/1000L;
		parent.settingSNSActivity.bindSocialAccount(1,
				WeiboTokenStore.userId, WeiboTokenStore
						.getToken(parent.settingSNSActivity.applicationContext).getToken(),
				String.valueOf(expireTimestamp), WeiboTokenStore.userName);
	}
	WeiboAuthListener(WeiboBindClickListener parent) {
		this.parent=parent;
	}
	final WeiboBindClickListener parent;

}
