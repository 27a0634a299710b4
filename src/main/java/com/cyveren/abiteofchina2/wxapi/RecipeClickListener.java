/*
 * Opens RecipeActivity for one recipe row, passing the bound recipe as a serializable extra under
 * the key "recipe".
 */
package com.cyveren.abiteofchina2.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyveren.abiteofchina2.RecipeActivity;
import com.cyveren.recipe.bean.RecipeList;

class RecipeClickListener implements View.OnClickListener {

    final RecipeAdapter adapter;
    private final RecipeList.Recipe recipe;


    RecipeClickListener(final RecipeAdapter adapter, final RecipeList.Recipe recipe) {
        this.adapter = adapter;
        this.recipe = recipe;
    }

    @Override
    public void onClick(View v) {
        // The intent is built with the application context but started from the activity, so no
        // new-task flag is needed.
        Intent intent = new Intent(adapter.activity.applicationContext, RecipeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("recipe", recipe);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }

}
