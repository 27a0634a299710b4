/*
 * Shows recipes for a fixed search tag in a pull-to-refresh list whose footer NetWorkView shows
 * progress, more, end or empty states. onCreateView wires refresh, auto-load and retry, then
 * either shows a cached first page and schedules a live refresh one second later, or loads
 * straight away. loadRecipes keeps at most one pendingRequest, and its callback posts result tasks
 * on handler. Those tasks read and write recipes, offset and the footer. onDestroy cancels the
 * request and removes queued tasks before teardown.
 */
package com.cyveren.abiteofchina2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2.ApiRequests;
import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2.RecipeActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.PullToRefreshListView;
import com.cyveren.webapi.bean.Bean;
import com.cyveren.widget.LoadMoreScrollListener;

import java.util.ArrayList;

public class RecipesFragment extends BaseFragment {
	private View rootView;
	public PullToRefreshListView recipeListView;
	LoadMoreScrollListener autoLoadListener;
	/**
	 * The request in flight, if any; each new load cancels it first, so only the latest request is
	 * kept.
	 */
	private ApiRequest pendingRequest;
	/**
	 * The success task advances offset by a literal 15 and compares each page's size with 15, so
	 * that value and this one must change together.
	 */
	private final int pageSize = 15;
	/**
	 * Start of the next page. It is 0 for the first page, and the error task uses 0 to decide on
	 * the not-found message.
	 */
	public int offset = 0;
	protected ArrayList<RecipeList.Recipe> recipes = new ArrayList<RecipeList.Recipe>();
	/**
	 * Search tag sent with every request and passed as the analytics source when a recipe is
	 * opened; an empty value skips loading and shows the end state.
	 */
	private String keyword = "舌尖上的中国第二季";
	private String title;// 标题
	/**
	 * Bound to the looper of the thread that constructs the fragment; result tasks are posted here
	 * so they touch views on that thread.
	 */
	Handler handler = new Handler();
	public BaseAdapter adapter;
	public NetWorkView networkView;

	/**
	 * Builds the search request for one page; the refresh flag is handed straight to
	 * ApiRequests.searchByTag.
	 */
	private ApiRequest createRequest(int offset, int pageSize,
			boolean refresh) {
		return ApiRequests.searchByTag(App.instance, keyword, refresh, offset, pageSize);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		title = "热门菜谱";
		rootView = View.inflate(App.instance, R.layout.f_recipes, null);
		recipeListView = (PullToRefreshListView) rootView
				.findViewById(R.id.recipe_list_view);
		// Both branches return false, so every touch passes on to the list's own handling.
		recipeListView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return false;
				}
				return false;
			}});
		recipeListView.setDivider(null);
		recipeListView.setFastScrollEnabled(true);
		// Pull to refresh restarts from offset 0 and marks the load as a refresh, so the old
		// recipes are cleared on success.
		recipeListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				offset = 0;
				loadRecipes(true);
			}
		});
		// Reaching the end loads the next page as a non-refresh; loadRecipes turns this listener
		// off until a full page of 15 arrives.
		autoLoadListener = new LoadMoreScrollListener() {
			@Override
			public void onLoadMore() {
				loadRecipes(false);
			}
		};
		recipeListView.setAutoLoadListScrollListener(autoLoadListener);

		networkView = (NetWorkView) View.inflate(App.instance,
				com.cyveren.lib.R.layout.v_net_work_view, null);
		// The footer starts in the more-items state, and a tap on it retries the current offset
		// through RecipesRetryListener.
		networkView.showMoreItem();
		networkView
				.setNetWorkViewClickListener(new RecipesRetryListener(this));

		recipeListView.addFooterView(networkView);

		adapter = new RecipeAdapter();

		recipeListView.setAdapter(adapter);

		// With a non-empty keyword, the cached first page is tried first. If present, it is shown
		// through the normal success path as a non-refresh, which moves offset to 15, and the
		// delayed task resets offset to 0 and refreshes after 1000 ms. Without a cache, the first
		// page loads at once.
		if (!StringUtils.isEmpty(keyword)) {
			ApiRequest request = createRequest(0, pageSize, false);
			Bean cache = request.readCache();
			if (cache != null) {
				onDataLoaded(cache, false);
				handler.postDelayed(new RecipesAutoLoadTask(this), 1000L);
			} else {
				loadRecipes(true);
			}
		} else {
			networkView.showEnding();
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Guarded because adapter is only assigned in onCreateView.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// The in-flight request is cancelled and queued result tasks are removed before the base
		// teardown; the posted tasks also check isDestroyed for results that still arrive.
		if (pendingRequest != null) {
			pendingRequest.cancel();
			pendingRequest = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Starts RecipeActivity with the recipe and the keyword as analytics source; since the recipe
	 * goes through putExtra, it must be Serializable or Parcelable.
	 */
	void openRecipe(RecipeList.Recipe recipe) {
		Intent intent = new Intent(App.instance, RecipeActivity.class);
		intent.putExtra("recipe", recipe);
		intent.putExtra("analytics_source_item_key", keyword);
		startActivity(intent);
	}

	/**
	 * Builds rows directly from the fragment's recipes list. getItem returns null and getItemId
	 * returns 0, so row clicks come from the listener set on each row's root view.
	 */
	class RecipeAdapter extends BaseAdapter {

		// the fragment that owns this adapter, used by the item click listener
		final RecipesFragment fragment = RecipesFragment.this;

		@Override
		public int getCount() {
			return recipes.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final RecipeList.Recipe recipe = recipes.get(position);
			RecipeViewHolder viewHolder;
			// New rows inflate the layout and cache their child views in a holder stored as the
			// tag; recycled rows read the holder back.
			if (convertView == null) {
				convertView = View.inflate(App.instance,
						R.layout.v_recipe_list_item, null);
				viewHolder = new RecipeViewHolder();
				viewHolder.rootView = convertView
						.findViewById(R.id.recipe_item_root);
				viewHolder.thumbnail = (ImageView) convertView
						.findViewById(R.id.recipe_listitem_img);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.recipe_listitem_name);
				viewHolder.recommendIcon = (ImageView) convertView
						.findViewById(R.id.recipe_recom_image);
				viewHolder.activityIcon = convertView
						.findViewById(R.id.recipe_activity_image);
				viewHolder.majorView = (TextView) convertView
						.findViewById(R.id.recipe_listitem_major);
				viewHolder.favorView = (TextView) convertView
						.findViewById(R.id.recipe_listitem_favor);
				viewHolder.dishView = (TextView) convertView
						.findViewById(R.id.recipe_listitem_dish);
				viewHolder.commentView = (TextView) convertView
						.findViewById(R.id.recipe_listitem_comment);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (RecipeViewHolder) convertView.getTag();
			}

			viewHolder.nameView.setText(recipe.title);
			
			// The major line hides when the trimmed major text is empty. Otherwise it shows the
			// major text alone, or joins major and minor with " | ", so A and B give "A | B".
			if(StringUtils.isEmpty(recipe.getMajorToString().trim())){
				viewHolder.majorView.setVisibility(View.GONE);
			}else{
				viewHolder.majorView.setVisibility(View.VISIBLE);
				if(StringUtils.isEmpty(recipe.getMinorToString().trim())){
					viewHolder.majorView.setText(recipe.getMajorToString().trim());
				}else{
					viewHolder.majorView.setText(recipe.getMajorToString().trim() + " | " +recipe.getMinorToString().trim());
				}
			}
			// Each counter is shown only when positive, and every branch sets visibility because a
			// recycled row would otherwise keep the previous row's state.
			if (recipe.favo_counts > 0) {
				viewHolder.favorView.setText(Toasts.formatCount(recipe.favo_counts)
						+ "收藏");
				viewHolder.favorView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.favorView.setVisibility(View.GONE);
			}
			if (recipe.dish_count > 0) {
				viewHolder.dishView.setText(Toasts.formatCount(recipe.dish_count)
						+ "作品");
				viewHolder.dishView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.dishView.setVisibility(View.GONE);
			}
			if (recipe.comments_count > 0) {
				viewHolder.commentView.setText(Toasts.formatCount(recipe.comments_count)
						+ "评论");
				viewHolder.commentView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.commentView.setVisibility(View.GONE);
			}

			// Requested on every bind, with the default colour drawable passed as the placeholder.
			imageHolder.request(viewHolder.thumbnail,
					com.cyveren.lib.R.drawable.image_default_color,
					recipe.thumb_path);
			// Only a recommended value of exactly 1 shows the badge.
			if (recipe.recommended == 1){
				viewHolder.recommendIcon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.recommendIcon.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(recipe.act_des)) {
				viewHolder.activityIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.activityIcon.setVisibility(View.GONE);
			}

			// A new listener is set on every bind, so a recycled row opens its current recipe.
			viewHolder.rootView
					.setOnClickListener(new RecipeItemClickListener(this, recipe));
			return convertView;
		}
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private class RecipeViewHolder {
		ImageView thumbnail;
		TextView nameView;
		View rootView;
		ImageView recommendIcon;
		View activityIcon;
		TextView majorView;
		TextView favorView;
		TextView dishView;
		TextView commentView;
	}

	/**
	 * Success results, including the cached first page, reach the list through this post, so the
	 * update runs in a later handler pass rather than inside the call.
	 */
	final void onDataLoaded(Bean bean, boolean refresh) {
		handler.post(new RecipesLoadSuccessTask(this, refresh, bean));
	}

	/**
	 * Restores the footer if it is missing, shows progress and disables auto loading until a
	 * result arrives. It then replaces any in-flight request with one for the current offset and
	 * page size.
	 */
	void loadRecipes(boolean refresh) {
		if (recipeListView.getFooterViewsCount() == 0) {
			recipeListView.addFooterView(networkView);
		}

		networkView.showProgress();
		autoLoadListener.setLoadMoreEnabled(false);
		if (pendingRequest != null) {
			pendingRequest.cancel();
			pendingRequest = null;
		}
		pendingRequest = createRequest(offset, pageSize, refresh);
		pendingRequest.createTask(new RecipesRequestCallback(this, RecipeList.class, refresh));
	}

	/**
	 * Called by a refreshing success task before the new page is appended; it makes sure the
	 * footer exists and empties recipes.
	 */
	final void resetList() {
		if (recipeListView.getFooterViewsCount() == 0) {
			recipeListView.addFooterView(networkView);
		}

		recipes.clear();
	}
}
