/*
 * Opens UserActivity for a tapped user row, passing that row's UserBean as the user_bean extra.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener
implements AdapterView.OnItemClickListener {
    final UserListActivity.UserListPage page;

    UserItemClickListener(UserListActivity.UserListPage userListPage) {
        this.page = userListPage;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter position includes header views, so subtracting them gives an index into
        // users. With one header, the first user row arrives as 1 and becomes 0.
        position -= this.page.listView.getHeaderViewsCount();
        // A negative index means a header was tapped, and headers open nothing.
        if (position >= 0 && this.page.list.users != null) {
            Intent intent = new Intent(this.page.activity.applicationContext, UserActivity.class);
            intent.putExtra("user_bean", this.page.list.users.get(position));
            this.page.activity.startActivity(intent);
        }
    }
}
