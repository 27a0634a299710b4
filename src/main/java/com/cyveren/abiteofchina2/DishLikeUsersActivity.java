/*
 * Lists the users who liked a dish, using the paging of AbstractUserListActivity. onCreate reads
 * the dish from the "dish" extra, builds the title bar, and calls refresh(). loadPageData fetches
 * one page of likers by offset and count via ApiRequests.getDishLikes, and LikeUsersCallback
 * handles the result.
 */
package com.cyveren.abiteofchina2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.UserList;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.recipe.widget.PullToRefreshListView;
import com.cyveren.recipe.widget.TitleBar;

public class DishLikeUsersActivity extends AbstractUserListActivity{

	private ApiRequest likeUsersRequest;
	private DishList.Dish dish;

	@Override
	protected PullToRefreshListView createListView() {
		return (PullToRefreshListView) findViewById(R.id.like_user_list);
	}

	@Override
	protected void loadPageData(int offset, int count) {

		// Only one page request is kept; starting another cancels the previous one, so a stale
		// page cannot arrive after a newer one.
		if (likeUsersRequest != null) {
			likeUsersRequest.cancel();
			likeUsersRequest = null;
		}
		likeUsersRequest = ApiRequests.getDishLikes(this.getApplicationContext(), String.valueOf(dish.dish_id), offset, count);
		likeUsersRequest.createTask(new LikeUsersCallback(this,UserList.class));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.a_dish_like_users);
		dish = (DishList.Dish) getIntent().getSerializableExtra("dish");
		
		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		TextView back = (TextView) View.inflate(applicationContext, R.layout.v_title_text_back, null);
		back.setOnClickListener(new LikeUsersCloseClickListener(this));
		title.addLeftView(back);
		
		TextView name = (TextView) View.inflate(applicationContext, R.layout.v_title_text, null);
		name.setText("喜欢这个作品的用户");
		title.addLeftView(name);
		// dish is set before this call because loadPageData reads dish.dish_id.
		refresh();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
