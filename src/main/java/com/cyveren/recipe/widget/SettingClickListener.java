/*
 * When the attached view is clicked, opens SettingActivity for a result, using
 * HomeLeftMenu.REQUEST_CODE_SHOW_HOME as the request code so the activity can tell this result
 * apart in onActivityResult.
 */
package com.cyveren.recipe.widget;

import android.content.Intent;
import android.view.View;

import com.cyveren.abiteofchina2.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final HomeLeftMenu menu;

    SettingClickListener(HomeLeftMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Intent setting = new Intent(
                menu.activity, SettingActivity.class);
        menu.activity.startActivityForResult(setting, HomeLeftMenu.REQUEST_CODE_SHOW_HOME);
    }
}
