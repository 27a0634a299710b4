/*
 * Supplies a list view with one row per user in the page's user list, and reports zero rows while
 * that list is null. Rows are inflated from a layout the first time and later reused through a
 * holder kept in the view's tag. Each bind shows a new-friend marker, the avatar, a verified badge
 * and the nickname, and wires a friendship widget with follow, unfollow and together handlers that
 * take this adapter.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.UserBean;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.widget.FriendshipWidget;
import com.cyveren.recipe.widget.UserPhotoHelper;

class UserListAdapter
extends BaseAdapter {
    final UserListActivity.UserListPage page;

    UserListAdapter(UserListActivity.UserListPage userListPage) {
        this.page = userListPage;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView never reads an unset list.
        if (this.page.list == null) {
            return 0;
        }
        return this.page.list.users.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserListActivity.FriendViewHolder vh;
        // A reused row already holds the view holder set on it when it was first built.
        if (convertView != null) {
            vh = (UserListActivity.FriendViewHolder)convertView.getTag();
        } else {
            vh = this.page.activity.new FriendViewHolder();
            convertView = View.inflate(this.page.activity.applicationContext, R.layout.v_user_list_item, null);
            vh.avatar = (ImageView)convertView.findViewById(R.id.user_photo);
            vh.badge = (ImageView)convertView.findViewById(R.id.user_photo_img_mark);
            vh.nameText = (TextView)convertView.findViewById(R.id.user_listitem_name);
            vh.friendshipWidget = (FriendshipWidget)convertView.findViewById(R.id.friendship_view);
            convertView.setTag(vh);
        }
        // The holder's user is set again on every bind because a recycled row may have shown
        // another user.
        vh.user = this.page.list.users.get(position);
        if (vh.user.isNew == 1) {
            convertView.findViewById(R.id.friend_new).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space in the layout, so rows line up whether or not the
            // marker shows.
            convertView.findViewById(R.id.friend_new).setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(vh.user.user_photo)) {
            this.page.activity.imageViewHolder.request(vh.avatar, R.drawable.default_user_photo, vh.user.user_photo, 200, false);
        } else {
            // The default image is set explicitly so a recycled row drops the previous user's
            // photo.
            vh.avatar.setImageResource(R.drawable.default_user_photo);
        }
        UserPhotoHelper.setVerifiedMark(vh.badge, vh.user.verified);
        vh.nameText.setText(vh.user.nick);
        vh.friendshipWidget.setUser(this.page.activity.activityContext, vh.user);
        // Fresh listeners are attached on each bind, replacing those from the row's earlier use.
        vh.friendshipWidget.setAddFollowListener(new AddFollowHandler(this));
        vh.friendshipWidget.setUnfollowListener(new UnfollowHandler(this));
        vh.friendshipWidget.setTogetherListener(new TogetherHandler(this));
        return convertView;
    }
}
