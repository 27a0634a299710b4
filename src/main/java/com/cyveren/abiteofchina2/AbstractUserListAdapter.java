/*
 * Binds the activity's items list to rows of the user list, reusing row views through a holder
 * kept in each view's tag. Each row shows the avatar, verified badge, nick and a friendship
 * widget. The widget's follow, unfollow and together listeners are attached anew on every bind and
 * all point back at this adapter. The adapter keeps no rows of its own; the count and each row's
 * user come straight from activity.items.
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

class AbstractUserListAdapter extends BaseAdapter {
	final AbstractUserListActivity activity;

	AbstractUserListAdapter(AbstractUserListActivity abstractUserListActivity) {
		activity = abstractUserListActivity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	/**
	 * Rows are read from activity.items inside getView, not through getItem, which returns null
	 * for every position.
	 */
	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		AbstractUserListActivity.UserViewHolder viewHolder = null;
		// A recycled view already carries the holder set in its tag below; only a freshly inflated
		// view looks its child views up, so the tag must be set before the view is returned.
		if (convertView != null) {
			viewHolder = (AbstractUserListActivity.UserViewHolder) convertView.getTag();
		} else {
			viewHolder = activity.new UserViewHolder();
			convertView = View.inflate(activity.applicationContext, R.layout.v_user_list_item, null);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_photo);
			viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.user_photo_img_mark);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_listitem_name);
			viewHolder.friendshipView = (FriendshipWidget) convertView.findViewById(R.id.friendship_view);
			convertView.setTag(viewHolder);
		}
		// The holder's user is replaced on every bind, so a recycled row shows the user at its
		// current position, not the one it was inflated for.
		viewHolder.user = (UserBean) activity.items.get(position);

		// The default image is set explicitly when the photo URL is empty; without it a recycled
		// row would keep the previous user's avatar.
		if (!StringUtils.isEmpty(viewHolder.user.user_photo)) {
			activity.imageViewHolder.request(
					viewHolder.avatarView,
					R.drawable.default_user_photo,
					viewHolder.user.user_photo, 200,
					false);
		} else {
			viewHolder.avatarView.setImageResource(R.drawable.default_user_photo);
		}

		UserPhotoHelper.setVerifiedMark(viewHolder.badgeView, viewHolder.user.verified);

		viewHolder.nameView.setText(viewHolder.user.nick);
		viewHolder.friendshipView.setUser(activity.activityContext, viewHolder.user);
		// New listener instances are created on each bind; they hold only the adapter, not the
		// row's user.
		viewHolder.friendshipView.setAddFollowListener(new FollowCountListener(this));
		viewHolder.friendshipView.setUnfollowListener(new UnfollowCallback(this));
		viewHolder.friendshipView.setTogetherListener(new TogetherCallback(this));
		return convertView;
	}
}
