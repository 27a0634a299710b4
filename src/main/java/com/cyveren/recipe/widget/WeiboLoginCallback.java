/*
 * Receives the outcome of Weibo authorization. A failure shows a "binding failed" toast. A success
 * starts the server login with the Weibo user id.
 */
package com.cyveren.recipe.widget;

import android.widget.Toast;

import com.cyveren.appsupport.Toasts;
import com.cyveren.social.sinaweibo.WeiboHelper;
import com.cyveren.social.sinaweibo.WeiboTokenStore;

class WeiboLoginCallback implements WeiboHelper.WeiboAuthCallback {
    final WeiboLoginClickListener listener;

    WeiboLoginCallback(WeiboLoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        Toasts.showToast(
                listener.menu.activity, "绑定失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess() {
        // The id is read from WeiboTokenStore's static field at this point. Channel 1 marks Weibo,
        // while QqLoginCallback passes 2.
        listener.menu.checkLogin(WeiboTokenStore.userId, 1);
    }
}
