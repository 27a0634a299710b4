/*
 * When the attached view is clicked, starts Weibo authorization, giving WeiboHelper a
 * WeiboLoginCallback that points back here so the callback can reach the menu.
 */
package com.cyveren.recipe.widget;

import android.view.View;

import com.cyveren.social.sinaweibo.WeiboHelper;

class WeiboLoginClickListener implements View.OnClickListener {
    final HomeLeftMenu menu;

    WeiboLoginClickListener(HomeLeftMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        WeiboHelper.authorize(
                menu.activity, new WeiboLoginCallback(this));
    }
}
