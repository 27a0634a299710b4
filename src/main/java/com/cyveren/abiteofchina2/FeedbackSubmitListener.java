/*
 * Validates and sends the feedback form. Content is checked first, then email; an empty field gets
 * its own toast and stops the submit.
 */
package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.user.UserAccount;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.webapi.bean.SimpleBean;

class FeedbackSubmitListener implements View.OnClickListener {

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String content = activity.contentText.getEditableText().toString().trim();
		if (StringUtils.isEmpty(content))
			activity.showToast("请填写意见");
		else {
			String email = activity.emailText.getEditableText().toString().trim();
			if (StringUtils.isEmpty(email))
				activity.showToast("请填写联系方式");
			else {
				// The loading dialog opened here is closed by Toasts.dismiss in the success or
				// failure runnable.
				Toasts.showLoading(activity, "提示", "正在提交您提出的宝贵意见。");
				// The request, built from the trimmed email and content and the current user id,
				// is kept as activity.request, and its result goes to FeedbackRequestCallback.
				activity.request = ApiRequests.buildFeedbackRequest(activity.getApplicationContext(), email, content, UserAccount.getInstance(
						activity.getApplicationContext()).userId);
				activity.request.createTask(new FeedbackRequestCallback(this, SimpleBean.class));
			}
		}
	}

	final FeedbackActivity activity;
}
