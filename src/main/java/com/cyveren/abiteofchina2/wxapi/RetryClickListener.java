/*
 * Footer click handler that reruns the search with the activity's current keyword and offset, for
 * retry or the next page.
 */
package com.cyveren.abiteofchina2.wxapi;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class RetryClickListener implements NetWorkView.NetWorkViewClickListener {

    final WXEntryActivity activity;

    RetryClickListener(final WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadRecipes();
    }

}
