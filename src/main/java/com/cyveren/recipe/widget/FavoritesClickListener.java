/*
 * When the attached view is clicked, opens MyFavoritesActivity, building the intent with the
 * menu's context and starting it through the menu's activity.
 */
package com.cyveren.recipe.widget;

import android.content.Intent;
import android.view.View;

import com.cyveren.abiteofchina2.MyFavoritesActivity;

class FavoritesClickListener implements View.OnClickListener {
    final HomeLeftMenu menu;

    FavoritesClickListener(HomeLeftMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Intent myFavorite = new Intent(
                menu.context, MyFavoritesActivity.class);
        menu.activity.startActivity(myFavorite);
    }
}
