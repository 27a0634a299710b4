/*
 * Shows a loading dialog on the menu's activity saying that authorization succeeded and login is
 * in progress.
 */
package com.cyveren.recipe.widget;

import com.cyveren.appsupport.Toasts;

class ShowAuthSuccessRunnable implements Runnable {
    final HomeLeftMenu menu;

    ShowAuthSuccessRunnable(HomeLeftMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        Toasts.showLoadingDialog(
                menu.activity, "提示", "授权成功，正在登录。", false);
    }
}
