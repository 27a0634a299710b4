package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.lib.util.StringUtils;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;

/**
 * Reads the trimmed text and dispatches the share by shareType; an empty text is refused with a
 * toast. Any other shareType shares nothing.
 */
class ShareToSNSSubmitListener implements View.OnClickListener {
    final ShareToSNSActivity activity;

    ShareToSNSSubmitListener(ShareToSNSActivity activity) {
        this.activity = activity;
    }

    // shareType 0: Sina Weibo, 1: Tencent Weibo, 2: Qzone
    @Override
    public void onClick(View view) {
        // Qzone text goes to shareComment, while the other targets use shareTextPrefix.
        // QzoneShareTask later reads both fields.
        if (activity.shareType == 2) {
            activity.shareComment = activity.contentEdit.getEditableText().toString().trim();
            if (StringUtils.isEmpty(activity.shareComment)) {
                activity.onContentEmpty();
                return;
            }
        } else {
            activity.shareTextPrefix = activity.contentEdit.getEditableText().toString().trim();
            if (StringUtils.isEmpty(activity.shareTextPrefix)) {
                activity.onContentEmpty();
                return;
            }
        }
        if (activity.shareType == 0) {
            activity.shareToWeibo();
            // The screen closes only when already logged in; otherwise it stays open.
            if (WeiboTokenStore.isLoggedIn(activity.activityContext)) {
                activity.finish();
            }
        } else if (activity.shareType == 1) {
            activity.shareToTencentWeibo();
            // Same rule as above: without a valid token the screen stays open.
            if (new TencentWeiboAuth(activity.activityContext).isTokenValid()) {
                activity.finish();
            }
        } else if (activity.shareType == 2) {
            activity.shareToQzone();
            // Qzone always closes the screen. Its result arrives later through QzoneShareCallback.
            activity.finish();
        }
    }
}
