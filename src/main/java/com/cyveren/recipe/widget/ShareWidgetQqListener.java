/*
 * Receives QQ share results from the Tencent SDK and reports them as toasts; a cancelled share
 * shows nothing.
 */
package com.cyveren.recipe.widget;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import com.cyveren.lib.util.AppLogger;

class ShareWidgetQqListener implements IUiListener {
	ShareWidgetQqListener(ShareWidget shareWidget) {
		this.owner = shareWidget;
	}

	final ShareWidget owner;

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(JSONObject response) {
		// Dispatches the toast with runOnUiThread, so it shows on the main thread whichever thread
		// delivers this callback.
		owner.activityContext.runOnUiThread(new ShareWidgetSuccessToast(this));
	}

	@Override
	public void onError(UiError e) {

		AppLogger.warn("errorCode : " + e.errorCode + " , errorMessage : " + e.errorMessage + " , errorDetail : " + e.errorDetail);
		// The error details are logged above; the user sees only a generic failure toast.
		owner.activityContext.runOnUiThread(new ShareWidgetFailToast(this));

	}

}
