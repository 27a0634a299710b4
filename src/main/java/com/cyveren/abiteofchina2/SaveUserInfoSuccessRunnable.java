/*
 * Completes a successful profile save, if the activity still exists. It dismisses the loading
 * dialog, reloads the avatar view from the photo URL just stored in UserAccount with the default
 * photo as a placeholder, toasts success and closes the activity. Errors are logged.
 */
package com.cyveren.abiteofchina2;

import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.user.UserAccount;

class SaveUserInfoSuccessRunnable  implements Runnable{

	@Override
	public void run() {
		try {
			if (!parent.parent.settingInfoActivity.isDestory()) {
				Toasts.dismiss();
				parent.parent.settingInfoActivity.imageViewHolder.request(parent.parent.settingInfoActivity.userPhotoView, R.drawable.default_user_photo,
								UserAccount.getInstance(
										parent.parent.settingInfoActivity.applicationContext).photoUrl, 140,
								true);
				Toasts.showToast(parent.parent.settingInfoActivity.activityContext, "资料修改成功", Toast.LENGTH_SHORT);
				parent.parent.settingInfoActivity.finish();
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	SaveUserInfoSuccessRunnable(SaveUserInfoRequestCallback parent) {
		this.parent=parent;
	}
	final SaveUserInfoRequestCallback parent;

}
