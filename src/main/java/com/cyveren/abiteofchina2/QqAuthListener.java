/*
 * Receives the QQ user-info result, copies the best available avatar into the shared UserAccount
 * and records the QQ binding on the activity. bindType picks the follow-up: 0 saves the account
 * and reloads user info, while 1 also copies nickname and gender, saves, binds the third party and
 * posts QqSuccessRunnable. A nonzero ret, any exception while handling the result, and a UI error
 * each post their own runnable, which dismisses the toast on the handler.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.util.JsonBinder;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.social.qq.QqShareHelper;
import com.cyveren.social.qq.QzoneUserMessage;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.user.UserAccount;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	final BindCyverenEmailActivity activity;
	private final int bindType;

	QqAuthListener(BindCyverenEmailActivity bindCyverenEmailActivity, int bindType) {
		activity = bindCyverenEmailActivity;
		this.bindType = bindType;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(final JSONObject object) {
		try {
			final QzoneUserMessage info = (QzoneUserMessage) JsonBinder.toObject(object, QzoneUserMessage.class);

			if (info.ret == 0) {
				// Avatar fallback order is figureurl_2, then figureurl_1, then figureurl_qq_2;
				// figureurl_qq_1 is stored even if it is empty.
				if (!StringUtils.isEmpty(info.figureurl_2)) {
					UserAccount.getInstance(activity.getApplicationContext()).photoUrl = info.figureurl_2;
				} else if (!StringUtils.isEmpty(info.figureurl_1)) {
					UserAccount.getInstance(activity.getApplicationContext()).photoUrl = info.figureurl_1;
				} else if (!StringUtils.isEmpty(info.figureurl_qq_2)) {
					UserAccount.getInstance(activity.getApplicationContext()).photoUrl = info.figureurl_qq_2;
				} else {
					UserAccount.getInstance(activity.getApplicationContext()).photoUrl = info.figureurl_qq_1;
				}

				// This runs for every bind type before the branch and uses the token and expiry
				// already stored on the activity.
				activity.bindSocialAccount(2, QZoneShare.openId, activity.accessToken, activity.tokenExpires, info.nickname);

				if (bindType == 0) {
					UserAccount.getInstance(activity.getApplicationContext()).save();

					activity.loadUserInfo();
				} else if (bindType == 1) {

					UserAccount.getInstance(activity.getApplicationContext()).nickname = info.nickname;
					// A gender equal to this literal becomes "1" and anything else becomes "2".
					if (info.gender.equals("男")) {
						UserAccount.getInstance(activity.getApplicationContext()).gender = "1";
					} else {
						UserAccount.getInstance(activity.getApplicationContext()).gender = "2";
					}
					UserAccount.getInstance(activity.getApplicationContext()).save();

					activity.bindThirdParty(QqShareHelper.getOpenId(activity.applicationContext), info.nickname, "", 2, UserAccount.getInstance(activity.getApplicationContext()).gender);
					activity.handler.post(new QqSuccessRunnable(this));
				}
			} else {
				activity.handler.post(new QqErrorCodeRunnable(this));
			}
		} catch (final Exception e) {
			// Any exception in this block, whether from parsing or from the calls above, leaves
			// the account in whatever state it had reached.
			activity.handler.post(new QqExceptionRunnable(this));
		}
	}

	@Override
	public void onError(final UiError uiError) {
		activity.handler.post(new QqUiErrorRunnable(this));
	}
}
