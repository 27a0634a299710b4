package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the tapped user's profile.
 */
class UserItemClickListener
implements AdapterView.OnItemClickListener {
    final UserListActivity.UserListPage holder;

    UserItemClickListener(UserListActivity.UserListPage userListPage) {
        this.holder = userListPage;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long l) {
        // List positions count header views as well, so a tap on a header turns negative and is
        // ignored.
        position -= this.holder.listView.getHeaderViewsCount();
        if (position >= 0 && this.holder.list.users != null) {
            Intent intent = new Intent(this.holder.activity.applicationContext, UserActivity.class);
            // The bean itself is passed as the serializable extra.
            intent.putExtra("user_bean", (Serializable)this.holder.list.users.get(position));
            this.holder.activity.startActivity(intent);
        }
    }
}
