/*
 * When the attached view is clicked, starts QQ login, giving QqShareHelper a QqLoginCallback that
 * points back to this listener so the callback can reach the menu.
 */
package com.cyveren.recipe.widget;

import android.view.View;

import com.cyveren.social.qq.QqShareHelper;

class QqLoginClickListener implements View.OnClickListener {
    final HomeLeftMenu menu;

    QqLoginClickListener(HomeLeftMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        QqShareHelper.login(
                menu.activity, new QqLoginCallback(this));
    }
}
