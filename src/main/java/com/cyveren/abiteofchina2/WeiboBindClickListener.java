/*
 * Toggles the Weibo binding from one button. When WeiboTokenStore reports a stored login, it asks
 * for confirmation to unbind; otherwise it starts authorization. The dialog's positive button goes
 * to WeiboUnbindConfirmListener, and its negative button goes to the listener given to the
 * constructor.
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;
import android.view.View;

import com.cyveren.appsupport.Toasts;
import com.cyveren.social.sinaweibo.WeiboHelper;
import com.cyveren.social.sinaweibo.WeiboTokenStore;

class WeiboBindClickListener implements android.view.View.OnClickListener {

	

	public WeiboBindClickListener(SettingSNSActivity settingSNSActivity,DialogInterface.OnClickListener unbindDialogListener) {
		this.settingSNSActivity = settingSNSActivity;
		this.cancelListener=unbindDialogListener;
	}

	public void onClick(View v) {
		if (WeiboTokenStore.isLoggedIn(settingSNSActivity.applicationContext)) {
			WeiboUnbindConfirmListener listener = new WeiboUnbindConfirmListener(this);
			Toasts.newDialogBuilder(
					settingSNSActivity.activityContext)
					.setTitle("提示").setMessage("确认取消新浪微博授权吗？").setNegativeButton("返回",
					cancelListener).setPositiveButton("确定",
					listener).show();
		} else {
			// Authorization results arrive in WeiboAuthListener, which binds the account on the
			// server on success.
			WeiboHelper.authorize(settingSNSActivity.activityContext,
					new WeiboAuthListener(this));
		}
	}
	
	final SettingSNSActivity settingSNSActivity;
	private final DialogInterface.OnClickListener cancelListener;

}
