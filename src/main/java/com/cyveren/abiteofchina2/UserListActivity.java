package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.FanUsers;
import com.cyveren.bean.FollowUsers;
import com.cyveren.bean.UnreadMessagesBean;
import com.cyveren.bean.UserBean;
import com.cyveren.bean.UserList;
import com.cyveren.cache.UnreadMessageCache;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.view.SegmentControl;
import com.cyveren.recipe.widget.FriendshipWidget;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.PullToRefreshListView;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.user.UserAccount;
import com.cyveren.widget.LoadMoreScrollListener;

import java.util.ArrayList;

/**
 * Followings (index 0) and fans (index 1) of one user, each in its own paged, pull-to-refresh
 * list.
 */
public class UserListActivity extends BaseActivity {

	/**
	 * Items requested per load.
	 */
	int pageSize = 15;
	private String userId;
	
	ArrayList followItems = new ArrayList();
	ArrayList fanItems = new ArrayList();
	ArrayList pendingItems = new ArrayList();

	/**
	 * Indexed by page: 0 followings, 1 fans, the same order loadPage uses.
	 */
	private int[] listViewIds = new int[]{R.id.user_follow_list,R.id.user_fans_list};
	final int[][] tabViewIds = new int[][]{{R.id.follow_selected,R.id.user_follow_message_layout},
		{R.id.fans_selected,R.id.user_fans_message_layout}};
	
	private SegmentControl segmentControl;
	private ApiRequest followRequest;
	private ApiRequest fanRequest;

	/**
	 * Per-tab list state. offset is sent with followings requests; fans requests use the number of
	 * users already in list.
	 */
	class UserListPage{
		final UserListActivity activity = UserListActivity.this;
		public int offset = 0;
		public PullToRefreshListView listView;
		public BaseAdapter adapter;
		LoadMoreScrollListener scrollListener;
		public UserList list;
		public NetWorkView footerView;
		/**
		 * Must run after setContentView, since it looks up the list by ID. The footer is added
		 * before setAdapter, as older ListView versions require.
		 */
		public UserListPage(final int index){
			listView = ((PullToRefreshListView) findViewById(listViewIds[index]));
			adapter = new UserListAdapter(this);
			scrollListener = new UserListLoadMoreListener(this,index);
			listView.setAutoLoadListScrollListener(scrollListener);
			footerView = (NetWorkView) View.inflate(applicationContext,
					com.cyveren.lib.R.layout.v_net_work_view, null);
			listView.addFooterView(footerView);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new UserItemClickListener(this));
			footerView.showMoreItem();
			footerView.setNetWorkViewClickListener(new NetWorkRetryListener(this, index));
			listView.setOnRefreshListener(new PullRefreshListener(this, index));
		}
	}
	
	/**
	 * Number of users followed, raised on each follow and lowered on each unfollow.
	 */
	int followCount;
	/**
	 * Writes followCount back through setFollowing. It is called when the fans tab gains focus.
	 */
	final void markFanSeen() {
		UserAccount.getInstance(applicationContext).setFollowing(followCount);
	}

	UserListPage[] pages = new UserListPage[2];

	Handler handler = new Handler();

	/**
	 * Shows footer progress and turns off load-more and pull-to-refresh before the request starts.
	 * isRefresh reaches only the followings callback.
	 */
	final void loadPage(int index, final boolean isRefresh) {
		pages[index].footerView.showProgress();
		pages[index].scrollListener.setLoadMoreEnabled(false);
		pages[index].listView.setRefreshable(false);
		if (index == 0) {
			// An earlier request for the same tab is cancelled so only one per tab runs.
			if (followRequest != null) {
				followRequest.cancel();
				followRequest = null;
			}
			
			followRequest = ApiRequests.buildFollowingRequest(
					applicationContext, userId, pages[index].offset, pageSize);
			followRequest
					.createTask(new FollowUsersCallback(this, FollowUsers.class,index,isRefresh));
		} else {
			if (fanRequest != null) {
				fanRequest.cancel();
				fanRequest = null;
			}
			fanRequest = ApiRequests
					.buildFollowersRequest(applicationContext,
							userId,
							UserAccount.getInstance(applicationContext).userId,
							(null == pages[index].list) ? 0 : pages[index].list.users.size(),
							pageSize);
			fanRequest.createTask(new FanUsersCallback(this, FanUsers.class,index));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_list);

		// Initial tab from user_list_activity_index, defaulting to followings.
		int initialTab = 0;
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("user_id")) {
				userId = getIntent().getStringExtra("user_id");
			} else {
				// Extras without user_id fall back to the signed-in user's own list.
				userId = UserAccount.getInstance(applicationContext).userId;
			}
			if (bundle.containsKey("user_list_activity_index")) {
				initialTab = getIntent().getIntExtra("user_list_activity_index",
						0);
			}
		}
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView leftView = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);
		leftView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.addLeftView(leftView);
		leftView = (TextView) View
				.inflate(applicationContext, R.layout.v_title_text, null);
		titleBar.addLeftView(leftView);

		
		
		// Viewing one's own list adds a title button that opens this screen with user_id "-1",
		// plus unread badges from the cache.
		if (userId.equals(UserAccount.getInstance(applicationContext).userId)) {
			// 我的好友
			leftView.setText("我的好友");
			View rightViewContent = View.inflate(applicationContext,
					R.layout.v_title_right_btn, null);
			titleBar.addRightView(rightViewContent);
			TextView rightTitle = (TextView) rightViewContent
					.findViewById(R.id.title_right_btn);
			rightTitle.setBackgroundResource(R.drawable.title_friend);
			rightTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(activityContext, UserListActivity.class);
					intent.putExtra("user_id", "-1");
					startActivity(intent);
				}
			});
			UnreadMessagesBean unreadBean = UnreadMessageCache.getInstance(
					getApplicationContext()).getUnreadMessages();
			if (unreadBean != null) {
				// A badge shows only for counts above zero.
				if (unreadBean.followings_count > 0) {
					findViewById(R.id.user_follow_message_layout)
							.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.user_follow_message_num))
							.setText(String.valueOf(unreadBean.followings_count));
				} else {
					findViewById(R.id.user_follow_message_layout)
							.setVisibility(View.GONE);
				}
				if (unreadBean.followers_count > 0) {
					findViewById(R.id.user_fans_message_layout).setVisibility(
							View.VISIBLE);
					((TextView) findViewById(R.id.user_fans_message_num))
							.setText(String.valueOf(unreadBean.followers_count));
				} else {
					findViewById(R.id.user_fans_message_layout).setVisibility(
							View.GONE);
				}
			} else {
				findViewById(R.id.user_follow_message_layout).setVisibility(
						View.GONE);
				findViewById(R.id.user_fans_message_layout).setVisibility(
						View.GONE);
			}
		}else{
			leftView.setText("TA的好友");
			findViewById(R.id.user_follow_message_layout).setVisibility(
					View.GONE);
			findViewById(R.id.user_fans_message_layout).setVisibility(
					View.GONE);
		}
		
		// getFollowing must return a decimal integer string; Integer.parseInt throws otherwise.
		followCount = Integer.parseInt(UserAccount.getInstance(applicationContext).getFollowing());
		
		

		for (int idx = 0; idx < pages.length; idx++) {
			pages[idx] = new UserListPage(idx);
		}

		segmentControl = (SegmentControl) findViewById(R.id.follow_fans_segment_control);
		// A switch shows the focused tab's list; a switch to the fans tab also marks them seen.
		segmentControl.setChangeFocusListener(new UserListFocusListener(this) {
			@Override
			public void onFocus(View view, int nowIndex) {
				super.onFocus(view, nowIndex);
				if (0 == nowIndex) {
				} else {
					markFanSeen();
				}
			}
		});
		
		segmentControl.changeFocus(initialTab);
		// Only the followings page is requested here, whatever tab gets focus above.
		loadPage(0, false);
	}

	/**
	 * Cancels both requests and empties every list. The page loop is guarded, so a failure there
	 * is logged rather than thrown.
	 */
	@Override
	public void free() {
		if (followRequest != null) {
			followRequest.cancel();
			followRequest = null;
		}
		if (fanRequest != null) {
			fanRequest.cancel();
			fanRequest = null;
		}
		handler.removeCallbacksAndMessages(null);
		followItems.clear();
		fanItems.clear();
		pendingItems.clear();
		try {
			for (int i = 0; i < pages.length; i++) {
				if (null != pages[i].list) {
					pages[i].list.users.clear();
				}
			}
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Only the focused page is redrawn.
			if (null != pages 
					&& null != pages[segmentControl.getFocusIndex()]) {
				pages[segmentControl.getFocusIndex()].adapter.notifyDataSetChanged();
			} 	
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		imageViewHolder.free();
	}

	public class FriendViewHolder {
		ImageView avatar;
		ImageView badge;
		TextView nameText;
		FriendshipWidget friendshipWidget;
		UserBean user;
	}
}
