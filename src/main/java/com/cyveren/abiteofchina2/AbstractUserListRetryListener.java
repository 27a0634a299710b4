package com.cyveren.abiteofchina2;

import android.view.View;

import com.cyveren.recipe.widget.NetWorkView;

class AbstractUserListRetryListener implements NetWorkView.NetWorkViewClickListener {
    final AbstractUserListActivity activity;

    AbstractUserListRetryListener(AbstractUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The retry button on the network view reloads the user list through loadData(false).
        activity.loadData(false);
    }
}
