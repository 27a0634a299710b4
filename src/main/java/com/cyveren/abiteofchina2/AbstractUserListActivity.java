package com.cyveren.abiteofchina2;

import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.bean.UserBean;
import com.cyveren.recipe.widget.FriendshipWidget;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.PullToRefreshListView;
import com.cyveren.user.UserAccount;
import com.cyveren.widget.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged, pull-to-refresh list of users with a follow button on each row. The subclass supplies
 * the list view and the request for one page.
 */
public abstract class AbstractUserListActivity extends BaseActivity {

	PullToRefreshListView listView;
	NetWorkView footerView;
	BaseAdapter adapter = new AbstractUserListAdapter(this);
	LoadMoreScrollListener autoLoadListener = new AbstractUserListCallback(this);
	ArrayList<UserBean> items = new ArrayList<UserBean>();

	/**
	 * Offset of the next page; raised by 15 for every page applied.
	 */
	int offset;
	boolean refreshing;

	/**
	 * The account's following count, changed by the row buttons and written back in free().
	 */
	int followCount;

	Handler handler = new Handler();

	protected abstract PullToRefreshListView createListView();

	protected abstract void loadPageData(int offset, int count);

	/**
	 * Sets the list up on first use, since the subclass sets its content view after
	 * super.onCreate, then loads the first page.
	 */
	final void refresh() {
		if (listView == null) {
			followCount = Integer.parseInt(UserAccount.getInstance(applicationContext).getFollowing());
			listView = createListView();
			listView.setDivider(null);
			footerView = (NetWorkView) View.inflate(applicationContext,
					com.cyveren.lib.R.layout.v_net_work_view, null);
			listView.addFooterView(footerView);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new AbstractUserListRefreshListener(this));
			listView.setAutoLoadListScrollListener(autoLoadListener);
			footerView.setNetWorkViewClickListener(new AbstractUserListRetryListener(this));
		}
		loadData(true);
	}

	/**
	 * A refresh starts again from offset 0; the old rows stay until the first page arrives.
	 */
	final void loadData(boolean refresh) {
		if (refresh) {
			offset = 0;
			refreshing = true;
		}
		footerView.showProgress();
		autoLoadListener.setLoadMoreEnabled(false);
		listView.setRefreshable(false);
		loadPageData(offset, 15);
	}

	final void resetList() {
		items.clear();
	}

	final void onLoadSuccess(List users) {
		handler.post(new AbstractUserListUpdater(this, users));
	}

	final void onLoadError(Exception e) {
		handler.post(new AbstractUserListFailureTask(this, e));
	}

	@Override
	public void free() {
		handler.removeCallbacksAndMessages(null);
		UserAccount.getInstance(applicationContext).setFollowing(followCount);
	}

	class UserViewHolder {
		ImageView avatarView;
		ImageView badgeView;
		TextView nameView;
		FriendshipWidget friendshipView;
		UserBean user;
	}
}
