/*
 * A follow button group for one user. setUser stores the activity and user, maps the user's
 * relationship code to a FRIENDSHIP_ constant in relationshipId, and calls update. update posts a
 * RelationshipViewUpdater to the activity's UI thread. onFinishInflate finds the loading bar and
 * three buttons and gives each its own click listener. Each click sets relationshipId to loading,
 * refreshes, and sends a follow or unfollow request. The request's callback is built with that
 * listener. setUser must run before any click, because the clicks read user, and update and the
 * login branch use activityContext.
 */
package com.cyveren.recipe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyveren.abiteofchina2.ApiRequests;
import com.cyveren.abiteofchina2.BaseActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.UserBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.SimpleBean;

public class FriendshipWidget extends RelativeLayout {

	ProgressBar loadingBar;
	RelativeLayout btnAddfollow;
	RelativeLayout btnFollowed;
	RelativeLayout btnTogether; // 都喜欢

	/**
	 * relationshipId always holds one of these values. Before each request it is set to LOADING,
	 * so the updater can show the progress bar in place of the buttons.
	 */
	public static final int FRIENDSHIP_LOADING = 0;
	public static final int FRIENDSHIP_UNFOLLOW = 1;
	public static final int FRIENDSHIP_FOLLOWED = 2;
	public static final int FRIENDSHIP_TOGETHER = 3;
	public static final int FRIENDSHIP_MYSELF = 4;
	public static final int FRIENDSHIP_UNLOGIN = -1;
	AddFollowListener addFollowListener;
	TogetherListener togetherListener;
	UnfollowListener unfollowListener;

	BaseActivity activityContext;
	
	UserBean user;
	
	/**
	 * Starts at 0, which equals FRIENDSHIP_LOADING, until setUser assigns a real state.
	 */
	int relationshipId;

	public FriendshipWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// onFinishInflate runs after the XML children exist, so these four ids must be present in
		// the layout that inflates this widget.
		loadingBar = (ProgressBar) findViewById(R.id.friendship_loading);
		btnAddfollow = (RelativeLayout) findViewById(R.id.friendship_btn_addfollow);
		btnFollowed = (RelativeLayout) findViewById(R.id.friendship_btn_followed);
		btnTogether = (RelativeLayout) findViewById(R.id.friendship_btn_together);
		btnAddfollow
				.setOnClickListener(new FriendshipWidget.AddFollowClickListener());
		btnFollowed
				.setOnClickListener(new FriendshipWidget.UnfollowClickListener());
		btnTogether
				.setOnClickListener(new FriendshipWidget.TogetherClickListener());
	}

	/**
	 * Despite its name, this button sends the same unfollow request as UnfollowClickListener. Only
	 * the callback class differs.
	 */
	class TogetherClickListener implements View.OnClickListener,
			View.OnTouchListener {

		final FriendshipWidget widget = FriendshipWidget.this;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@Override
		public void onClick(View v) {
			/********************
			 * 
			 * 取消关注
			 * 
			 *******************/
			relationshipId = FRIENDSHIP_LOADING;
			// update comes before the request, so the loading state is visible for as long as the
			// request is pending.
			update();
			// user.user_id is read without a null check, so clicking before setUser throws.
			ApiRequest apiRequest = ApiRequests.buildUnfollowRequest(getContext(),
					UserAccount.getInstance(getContext()).userId, user.user_id);
			apiRequest.createTask(new TogetherRequestCallback(TogetherClickListener.this, SimpleBean.class));
		}

	}

	class AddFollowClickListener implements View.OnClickListener,
			View.OnTouchListener {

		final FriendshipWidget widget = FriendshipWidget.this;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@Override
		public void onClick(View v) {
			/********************
			 * 
			 * 添加关注
			 * 
			 ********************/
			if (relationshipId == FRIENDSHIP_UNLOGIN) {
				relationshipId = FRIENDSHIP_LOADING;
				FriendshipWidget.this.update();
				activityContext.onLoginClick(getResources()
						.getString(R.string.need_login));
			} else {
				relationshipId = FRIENDSHIP_LOADING;
				FriendshipWidget.this.update();
				// With a null user, no request is sent and the widget stays in the loading state.
				if (user != null) {
					ApiRequest apiRequest = ApiRequests.buildFollowRequest(
							getContext(), UserAccount.getInstance(getContext()).userId,
							user.user_id);
					apiRequest.createTask(new FollowRequestCallback(
							AddFollowClickListener.this, SimpleBean.class));
				}
			}
		}

	}

	class UnfollowClickListener implements View.OnClickListener,
			View.OnTouchListener {

		final FriendshipWidget widget = FriendshipWidget.this;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@Override
		public void onClick(View v) {
			/********************
			 * 
			 * 取消关注
			 * 
			 *******************/
			relationshipId = FRIENDSHIP_LOADING;
			update();
			ApiRequest apiRequest = ApiRequests.buildUnfollowRequest(getContext(),
					UserAccount.getInstance(getContext()).userId, user.user_id);
			apiRequest.createTask(new UnfollowRequestCallback(
					UnfollowClickListener.this, SimpleBean.class));
		}

	}

	private void update() {
		try {
			// runOnUiThread lets callbacks that finish off the UI thread call update. If
			// activityContext is still null because setUser has not run, the exception is caught
			// and nothing changes.
			activityContext.runOnUiThread(new RelationshipViewUpdater(this));
		} catch (Exception e) {
		}
	}

	public void setAddFollowListener(AddFollowListener listener) {
		this.addFollowListener = listener;
	}

	public void setTogetherListener(TogetherListener listener) {
		this.togetherListener = listener;
	}

	public void setUnfollowListener(UnfollowListener listener) {
		this.unfollowListener = listener;
	}

	/**
	 * 关注状态：自己，待添加，已添加
	 */
	public void setUser(BaseActivity context,UserBean user) {
		this.activityContext = context;
		this.user = user;
		// Server code to state: 0 or 2 gives UNFOLLOW, 1 gives FOLLOWED, 3 gives TOGETHER and -1
		// gives UNLOGIN. Any other code, such as 4 or 7, gives MYSELF. For example, relationship 2
		// yields relationshipId 1.
		if (user.relationship == 0
				|| user.relationship == 2)
			relationshipId = FRIENDSHIP_UNFOLLOW;
		else if (user.relationship == 1)
			relationshipId = FRIENDSHIP_FOLLOWED;
		else if (user.relationship == 3)
			relationshipId = FRIENDSHIP_TOGETHER;
		else if (user.relationship == -1)
			relationshipId = FRIENDSHIP_UNLOGIN;
		else
			relationshipId = FRIENDSHIP_MYSELF;
		update();
	}

	/**
	 * The shape shared by the three public listener types. Each setter stores one in its own
	 * field.
	 */
	private static interface FriendshipListener {
		public void onUserChanged(UserBean user);

		public void onRefresh();
	}

	public static interface AddFollowListener extends FriendshipListener {
	}

	public static interface UnfollowListener extends FriendshipListener {
	}

	public static interface TogetherListener extends FriendshipListener {
	}
}
