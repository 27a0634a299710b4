/*
 * Switches the visible tab of the user list activity. onBlur hides a tab's list and its selected
 * icon. onFocus shows the icon and loads the tab if it has never been loaded. Otherwise it applies
 * the changes that the friendship handlers queued in fanItems, pendingItems and followItems. In
 * both cases it then redraws the list and shows it.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.ImageView;

import com.cyveren.bean.UserBean;
import com.cyveren.lib.view.ChangeFocusListener;

import java.util.ArrayList;

class UserListFocusListener
implements ChangeFocusListener {
    final UserListActivity activity;

    UserListFocusListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlur(View view, int idx) {
        // The hidden list takes no layout space.
        this.activity.pages[idx].listView.setVisibility(View.GONE);
        // tabViewIds[idx][0] is the tab's selected icon, which onFocus makes visible again.
        ImageView selectedIcon = (ImageView)this.activity.findViewById(this.activity.tabViewIds[idx][0]);
        // The icon keeps its space so the tab row does not shift.
        selectedIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFocus(View view, int idx) {
        ArrayList<UserBean> unfollowedUsers;
        UserBean bean;
        int j;
        ImageView selectedIcon = (ImageView)this.activity.findViewById(this.activity.tabViewIds[idx][0]);
        selectedIcon.setVisibility(View.VISIBLE);
        // The second view id of the focused tab is hidden each time the tab gains focus.
        this.activity.findViewById(this.activity.tabViewIds[idx][1]).setVisibility(View.GONE);
        // A null list means the tab was never loaded, so it is fetched now. The queued changes are
        // not applied or cleared on this path; they wait for a later focus.
        if (this.activity.pages[idx].list == null) {
            this.activity.loadPage(idx, false);
        } else {
            int i;
            // apply the follow changes made on the other tab to the loaded list
            if (idx == 0) {
                // Matches are collected first and removed afterwards, so the inner index loop runs
                // over an unchanged list.
                unfollowedUsers = new ArrayList<UserBean>();
                i = 0;
                while (i < this.activity.fanItems.size()) {
                    for (j = 0; j < this.activity.pages[idx].list.users.size(); ++j) {
                        // Every row whose id equals a queued fan id is collected, including
                        // repeated rows.
                        if (!((String)this.activity.fanItems.get(i)).equals((bean = this.activity.pages[idx].list.users.get(j)).user_id)) continue;
                        unfollowedUsers.add(bean);
                    }
                    ++i;
                }
                this.activity.pages[idx].list.users.removeAll(unfollowedUsers);
                // Each pending user is inserted at index 0, so they end up in reverse order:
                // pending [A, B] gives B, A at the top.
                for (i = 0; i < this.activity.pendingItems.size(); ++i) {
                    this.activity.pages[idx].list.users.add(0, (UserBean)this.activity.pendingItems.get(i));
                }
                // The queues are cleared once applied, so a later focus does not apply them twice.
                this.activity.fanItems.clear();
                this.activity.pendingItems.clear();
            } else if (idx == 1) {
                for (i = 0; i < this.activity.followItems.size(); ++i) {
                    for (j = 0; j < this.activity.pages[idx].list.users.size(); ++j) {
                        if (!((String)this.activity.followItems.get(i)).equals((bean = this.activity.pages[idx].list.users.get(j)).user_id)) continue;
                        // Rows whose id was queued in followItems are changed in place; this tab
                        // adds and removes no rows.
                        bean.relationship = 2;
                    }
                }
                // Only followItems is cleared here; fanItems and pendingItems wait for tab 0.
                this.activity.followItems.clear();
            }
            // Removing queued rows can leave an already loaded list empty, which needs the
            // empty-list text.
            if (this.activity.pages[idx].list.users.size() == 0) {
                this.activity.pages[idx].footerView.showNoData("\u56db\u5904\u901b\u901b\uff0c\u7ed3\u8bc6\u6709\u8da3\u7684\u5403\u8d27");
            }
        }
        // This runs on both paths, so the list is redrawn and shown even while a first load is
        // still pending.
        this.activity.pages[idx].adapter.notifyDataSetChanged();
        this.activity.pages[idx].listView.setVisibility(View.VISIBLE);
    }
}
