/*
 * Confirms Weibo unbinding. It clears the local token, refreshes the bind states, then asks the
 * settings activity to unbind on the server using WeiboTokenStore.userId and the code "1".
 */
package com.cyveren.abiteofchina2;

import android.content.DialogInterface;

import com.cyveren.social.sinaweibo.WeiboTokenStore;

class WeiboUnbindConfirmListener implements android.content.DialogInterface.OnClickListener {

	public WeiboUnbindConfirmListener(WeiboBindClickListener weiboBindClickListener) {
		
		this.parent=weiboBindClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		WeiboTokenStore.clearToken(parent.settingSNSActivity.applicationContext);
		parent.settingSNSActivity.refreshBindStates();
		parent.settingSNSActivity.unbindAccount(WeiboTokenStore.userId, "1");
	}
	final WeiboBindClickListener parent;

}
