/*
 * Shows a paged list of recipes for a keyword, tag, ingredient, the hot list, a user's recipes or
 * favorites, with a search bar that keeps a local search history and offers prefix suggestions
 * from it. onCreate works out the list type and key from a system search intent, from extras or
 * from a URI. It then builds either a plain title bar or the search bar, and a pull-to-refresh
 * list with an ad header and a status footer. If a cached first page exists it is shown before a
 * network refresh. loadRecipes asks requestPage for the request matching recipeListType and hands
 * the reply to RecipeListRequestCallback. Results are applied through postResult on the shared
 * handler. pageIndex is an item offset, and recipes is the one list the adapter, search and
 * detail-return code all modify.
 */
package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.ExtraStore;
import com.cyveren.appsupport.Toasts;
import com.cyveren.cache.SearchHistoryCache;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.bean.RecipeList.Recipe;
import com.cyveren.recipe.widget.AdWidget;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.PullToRefreshListView;
import com.cyveren.recipe.widget.PullToRefreshListView.OnRefreshListener;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.Bean;
import com.cyveren.widget.LoadMoreScrollListener;

import java.util.ArrayList;

/**
 * Fields here are shared between lifecycle callbacks, the anonymous listeners and the inner
 * adapter, all of which run on the thread that owns the handler.
 */
public class RecipeListActivity extends BaseActivity {
	/** 列表页来自于哪里 0 来自食材 1来自标签 3 来自搜索 4 来自热门 */
	int recipeListType;
	/**
	 * Taken from the "recipe_list_title" extra or the search query, forced to the hot-list title
	 * for type 4, and replaced by searchKey when still empty.
	 */
	private String pageTitle;
	/** 热门菜谱搜索，标签搜索里面是需要搜索关键字的 */
	String searchKey = "";
	/** 统计来源，打开菜谱时传给详情页 */
	int analyticsSource = 0;

	private ApiRequest initRequest;
	/**
	 * loadRecipes cancels this before creating the next one, so only one page request it started
	 * is outstanding at a time.
	 */
	private ApiRequest listRequest;// 列表的请求标志
	private ApiRequest refreshRequest;

	public PullToRefreshListView recipeListView;
	public BaseAdapter recipeAdapter;

	public NetWorkView netWorkView;// 列表页底部显示是否正在加载、是否有错误消息等界面
	private View titleRightView;// 标题栏右侧按钮

	/**
	 * Each request asks for 15 items starting at pageIndex; onLoadMore sets pageIndex to
	 * recipes.size(), so after two full pages the next request starts at 30, an offset rather than
	 * a page number.
	 */
	private final int pageSize = 15;
	public int pageIndex = 0;
	protected ArrayList<RecipeList.Recipe> recipes = new ArrayList<RecipeList.Recipe>();
	/** 记录上一步操作了哪个菜谱的ID，用于从外部返回后刷新列表页数据 */
	private int pendingCookId;

	/**
	 * Created with the activity, so posted results and the delayed refresh run on the main thread;
	 * free() removes every callback queued on it.
	 */
	Handler handler = new Handler();

	/** 更新列表数据 */
	void loadRecipes(boolean refresh) {
		// Re-attaches the status footer when it is not attached, so the progress state below is
		// visible; netWorkView must already exist, so this must not run before onCreate inflates
		// it.
		if (recipeListView.getFooterViewsCount() == 0)
			recipeListView.addFooterView(netWorkView);
		netWorkView.showProgress();
		// Load-more stays off until it is enabled again, so reaching the bottom while this request
		// is running cannot start a second one.
		scrollListener.setLoadMoreEnabled(false);
		if (listRequest != null) {
			listRequest.cancel();
			listRequest = null;
		}
		// The same refresh flag goes to the request and to its callback, so both treat the reply
		// as a refresh or as an appended page.
		listRequest = requestPage(pageIndex, pageSize, refresh);
		listRequest.createTask(new RecipeListRequestCallback(this, RecipeList.class, refresh));

	}

	/** 重置列表数据 */
	final void resetList() {
		if (recipeListView.getFooterViewsCount() == 0)
			recipeListView.addFooterView(netWorkView);
		// Only clears the data; the caller must notify recipeAdapter for the list to redraw.
		recipes.clear();
	}

	/** 滚动到底部时分页加载的监听 */
	LoadMoreScrollListener scrollListener;
	AdWidget adWidget;
	LinearLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// History is loaded before the views so suggestion filtering has data from the first
		// keystroke; a null result becomes an empty list.
		searchHistory = SearchHistoryCache.getInstance(applicationContext).getHistories(applicationContext);
		if (searchHistory == null) {
			searchHistory = new ArrayList<String>();
		}
		// A system search delivers the query in SearchManager.QUERY; it is saved to the
		// recent-suggestions provider and the list is treated as a keyword search (type 3).
		if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
			searchKey = getIntent().getStringExtra(SearchManager.QUERY);
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.cyveren.recipe.SuggestionProvider1", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			suggestions.saveRecentQuery(searchKey, null);
			recipeListType = 3;
			pageTitle = searchKey;
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				Bundle intentBundle = intent.getExtras();
				if (intentBundle != null) {
					if (intentBundle.containsKey("recipe_list_type"))
						recipeListType = intentBundle.getInt("recipe_list_type");
					if (intentBundle.containsKey("recipe_list_search_key"))
						searchKey = intentBundle.getString("recipe_list_search_key");

					if (intentBundle.containsKey("recipe_list_title"))
						pageTitle = intentBundle.getString("recipe_list_title");
					if (intentBundle.containsKey("analytics_source")) {
						analyticsSource = intentBundle.getInt("analytics_source");
						new RecipeListStatsThread(this).start();
					}

				} else {
					// With no extras the key comes from the URI's "key" parameter; if it is empty,
					// finish() is called but the rest of onCreate still runs with an empty
					// searchKey.
					Uri uri = intent.getData();
					if (!StringUtils.isEmpty(uri.getQueryParameter("key"))) {
						searchKey = uri.getQueryParameter("key");
						recipeListType = 3;
						// An optional "type" parameter narrows the search: "tag" gives type 1,
						// "ingredient" gives type 0, anything else keeps type 3.
						if (!StringUtils.isEmpty(uri.getQueryParameter("type"))) {
							String type = uri.getQueryParameter("type");
							if (type.equals("tag")) {
								recipeListType = 1;
							} else if (type.equals("ingredient")) {
								recipeListType = 0;
							}
						}
					} else {
						finish();
					}
				}
			}
		}

		if (recipeListType == 4)
			pageTitle = "热门菜谱";
		if (StringUtils.isEmpty(pageTitle))
			pageTitle = searchKey;

		setContentView(R.layout.a_recipe_list);
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		// Types 2 and 5 (user recipes and favorites in requestPage) get a back button and a static
		// title instead of the search bar, and default their key to the current user's id.
		if (recipeListType == 2 || recipeListType == 5) {
			if (StringUtils.isEmpty(searchKey))
				searchKey = UserAccount.getInstance(applicationContext).userId;
			TextView backView = (TextView) View.inflate(applicationContext, R.layout.v_title_text_back, null);
			backView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			titleBar.addLeftView(backView);
			TextView titleView = (TextView) View.inflate(applicationContext, R.layout.v_title_text, null);
			titleView.setText(pageTitle);
			titleBar.addLeftView(titleView);
		} else {
			// INVISIBLE keeps the title bar's space in the layout while the search bar is shown
			// over it.
			titleBar.setVisibility(View.INVISIBLE);
			View searchBar = findViewById(R.id.title_search_bar);
			searchBar.setVisibility(View.VISIBLE);
			searchBar.findViewById(R.id.text_back).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			searchText = ((EditText) searchBar.findViewById(R.id.search_text));
			searchBar.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performSearch(Analytics.SEARCH_LIST_SOURCE_FROM_BUTTON);
				};
			});
			searchText.setText(searchKey);
			searchText.setSelection(searchKey.length());
			// Any editor action triggers a search; returning false leaves the default handling of
			// the action in place.
			searchText.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					performSearch(Analytics.SEARCH_LIST_SOURCE_FROM_ENTER);
					return false;
				}
			});
			searchText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Emptying the box hides the dropdown; otherwise the history is filtered by
					// prefix and the dropdown redrawn.
					if (s.length() == 0) {
						suggestListView.setVisibility(View.GONE);
						return;
					}
					suggestListView.setVisibility(View.VISIBLE);
					filterSuggestions(searchText.getEditableText().toString());
					suggestAdapter.notifyDataSetChanged();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		// Must run before the listeners below, which read suggestListView, and before any search,
		// which uses historyAdapter and suggestAdapter.
		initListViews();
		recipeListView = (PullToRefreshListView) findViewById(R.id.recipe_list);
		recipeListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the recipe list closes an open suggestion dropdown; returning false
				// lets the list still scroll and handle clicks.
				if (suggestListView != null && event.getAction() == MotionEvent.ACTION_DOWN)
					if (suggestListView.getVisibility() == View.VISIBLE)
						suggestListView.setVisibility(View.GONE);
				return false;
			}
		});
		recipeListView.setDivider(null);
		recipeListView.setFastScrollEnabled(true);
		recipeListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh always restarts from offset 0 with refresh set.
				RecipeListActivity.this.pageIndex = 0;
				loadRecipes(true);
				Analytics.save(applicationContext, 0, 0, 0, 0, 2, "");
			}
		});
		scrollListener = new LoadMoreScrollListener() {

			@Override
			public void onLoadMore() {
				// After a failed load, reaching the bottom only shows the more-items row, whose tap
				// retries, and makes no new request.
				if (netWorkView.getState() == NetWorkView.STATE_FAILE) {
					netWorkView.showMoreItem();
				} else if (scrollListener.getLoadMoreEnabled() && !recipeListView.isTapToRefreshEnabled()) {
					// The offset equals the items already loaded, e.g. 15 recipes shown means the
					// next request starts at index 15.
					RecipeListActivity.this.pageIndex = RecipeListActivity.this.recipes.size();
					loadRecipes(false);
				}
			}
		};
		recipeListView.setAutoLoadListScrollListener(scrollListener);

		// The ad widget sits inside its own LinearLayout, which is added as a list header.
		adWidget = (AdWidget) View.inflate(applicationContext, R.layout.v_ad_widget, null);
		adWidget.setOnDeleteClickListener(new AdDeleteListener(this));
		adContainer = new LinearLayout(applicationContext);
		adContainer.addView(adWidget);
		recipeListView.addHeaderView(adContainer);

		// Created after the refresh and load-more listeners are registered; those only read it
		// when they fire, which happens after this point.
		netWorkView = (NetWorkView) View.inflate(getApplicationContext(), com.cyveren.lib.R.layout.v_net_work_view, null);
		netWorkView.showMoreItem();
		netWorkView.setNetWorkViewClickListener(new RetryClickListener(this));
		recipeListView.addFooterView(netWorkView);
		recipeAdapter = new RecipeListAdapter();
		recipeListView.setAdapter(recipeAdapter);

		// Cache first: a cached first page is posted at once, then a network refresh from offset 0
		// runs 1000 ms later; without a cache the network load starts immediately. An empty key
		// starts no request and shows the ending state.
		if (!StringUtils.isEmpty(searchKey)) {
			/* 首先读取缓存数据 */
			Bean listBean = requestPage(0, pageSize, false).readCache();
			if (listBean != null) {
				postResult(listBean, false);
				// 延迟执行
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						RecipeListActivity.this.pageIndex = 0;
						loadRecipes(true);
					}
				}, 1000);
			} else {
				loadRecipes(true);
			}
		} else
			netWorkView.showEnding();
		titleRightView = View.inflate(applicationContext, R.layout.v_title_right_btn, null);
		titleRightView.setVisibility(View.INVISIBLE);
		// With no key the empty-state layout is shown and the suggestion dropdown hidden.
		if (StringUtils.isEmpty(searchKey)) {
			findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			suggestListView.setVisibility(View.GONE);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
			}
		}, 500);
	}

	/** 根据列表类型创建分页请求 */
	private ApiRequest requestPage(int index, int size, boolean refresh) {

		// Types 0 and 3 search by keyword within a fixed collection name, 2 loads a user's
		// recipes, 5 favorites (which ignore the refresh flag), 1 a tag, 4 the hot list (which
		// ignores searchKey); any other value falls through to the general search.
		if (recipeListType == 0)
			return ApiRequests.searchByKeyword(applicationContext, refresh, searchKey, "舌尖上的中国第二季", index, size);
		else if (recipeListType == 2)
			return ApiRequests.getUserRecipes(applicationContext, refresh, searchKey, index, size);
		else if (recipeListType == 5)
			return ApiRequests.getFavorites(applicationContext, searchKey, index, size, "");
		else if (recipeListType == 1)
			return ApiRequests.searchByTag(applicationContext, searchKey, refresh, index, size);
		else if (recipeListType == 4)
			return ApiRequests.getHotRecipes(applicationContext, refresh, index, size);

		return ApiRequests.searchRecipes(applicationContext, refresh, searchKey, "舌尖上的中国第二季", index, size);
	}

	/** 界面标题栏搜索框 */
	EditText searchText;
	/** 搜索框下拉列表 */
	ListView suggestListView;

	/** 点击历史记录时候的列表 */
	private ListView historyListView;
	/** 历史记录和搜索框下拉列表的适配器 */
	BaseAdapter historyAdapter, suggestAdapter;
	/** 最近搜索列表清空页面控件 */
	View historyFooter;
	/** 搜索历史记录 */
	ArrayList<String> searchHistory = new ArrayList<String>();
	ArrayList<String> cachedHistory = new ArrayList<String>();
	/**
	 * Filled by filterSuggestions; suggestion clicks read it by row position.
	 */
	ArrayList<String> matchedSuggestions = new ArrayList<String>();

	private void initListViews() {
		suggestAdapter = new SuggestAdapter(RecipeListActivity.this);
		suggestListView = (ListView) findViewById(R.id.recipe_suggest_list);
		suggestListView.setAdapter(suggestAdapter);
		suggestListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				searchText.getEditableText().clear();
				// The trailing space is dropped again by the trim in performSearch, so history
				// stores the bare keyword.
				searchText.getEditableText().append(matchedSuggestions.get(position) + " ");
				performSearch(Analytics.SEARCH_LIST_SOURCE_FROM_HISTORY);
			}
		});
		// 设置最近搜索项
		historyAdapter = new HistoryAdapter(RecipeListActivity.this);
		historyListView = (ListView) findViewById(R.id.history_list);
		historyFooter = View.inflate(getApplicationContext(), R.layout.v_recipe_list_history_footer, null);
		historyFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming clears the in-memory history, redraws it and persists the empty list.
				Dialog dlg = new AlertDialog.Builder(RecipeListActivity.this).setPositiveButton("清除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						searchHistory.clear();
						historyAdapter.notifyDataSetChanged();
						SearchHistoryCache.getInstance(applicationContext).saveHistories(applicationContext, searchHistory);
					}
				}).setMessage("确定清空最近搜索记录吗\n(仅本地存储)？").setNegativeButton("取消", null).create();
				dlg.show();
			}
		});
		// The footer is added before setAdapter, which older ListView versions require.
		historyListView.addFooterView(historyFooter);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchText.getWindowToken(), 0);
				searchText.getEditableText().clear();
				String keyword = searchHistory.get(position);
				searchText.getEditableText().append(keyword + " ");
				performSearch(Analytics.SEARCH_LIST_SOURCE_FROM_HISTORY);
				// Logs a history-click event in addition to the search event performSearch
				// records.
				Analytics.save(applicationContext, 2, 0, 0, 0, 0, keyword);
			}
		});
	}

	/**
	 * 执行搜索
	 * 
	 * @param source
	 *            统计来源
	 */
	void performSearch(int source) {
		// The dropdown is closed even when the keyword turns out empty and only a toast is shown.
		suggestListView.setVisibility(View.GONE);
		String keyword = searchText.getEditableText().toString().trim();
		if (StringUtils.isEmpty(keyword)) {
			Toasts.showToastText(activityContext, "请输入要搜索的关键字", Toast.LENGTH_SHORT);
		} else {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchText.getWindowToken(), 0);
			// Stored so recipes opened from these results pass this search source to the detail
			// page.
			analyticsSource = source;
			// Moves the keyword to the front without duplicates, e.g. history [a, b, c] and a
			// search for b gives [b, a, c].
			if (searchHistory.contains(keyword))
				searchHistory.remove(keyword);

			searchHistory.add(0, keyword);
			historyAdapter.notifyDataSetChanged();
			suggestAdapter.notifyDataSetChanged();
			SearchHistoryCache.getInstance(applicationContext).saveHistories(applicationContext, searchHistory);
			// 更新listview数据
			searchKey = keyword;
			// Type 3 makes requestPage use the general search regardless of how the page was
			// opened.
			recipeListType = 3;
			// 从头加载
			recipes.clear();
			recipeAdapter.notifyDataSetChanged();
			pageIndex = 0;
			loadRecipes(true);
			// The event carries the keyword's hashCode as its id along with the keyword itself.
			Analytics.save(applicationContext, 27, searchKey.hashCode(), analyticsSource, 0, 0, searchKey);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only after openRecipe: the recipe stored under "recipe_datail" replaces the first entry
		// with the same cook_id, and pendingCookId is reset even when nothing was stored or
		// matched.
		if (pendingCookId != 0) {
			/* 如果有从详情页返回的数据则替换 */
			Object tmpObject = ExtraStore.take("recipe_datail");
			if (tmpObject != null) {
				Recipe tmpRecipe = (Recipe) tmpObject;
				for (int i = 0; i < recipes.size(); i++) {
					if (recipes.get(i).cook_id == tmpRecipe.cook_id) {
						recipes.set(i, tmpRecipe);
						break;
					}
				}
			}
			pendingCookId = 0;
		}
		// The adapter is redrawn on every start, whether or not an entry was replaced.
		if (recipeAdapter != null)
			recipeAdapter.notifyDataSetChanged();
	}

	/**
	 * Posting defers processing to the handler, so even a cached page applied in onCreate is
	 * handled only after onCreate returns.
	 */
	final void postResult(Bean bean, boolean isRefresh) {
		handler.post(new RecipeListResultRunnable(this, isRefresh, bean));
	}

	/** 打开查看详情页面 */
	void openRecipe(Recipe recipe) {
		// Records cook_id so onStart can swap in the updated recipe on return, and passes the
		// search source and key for analytics.
		Intent intent = new Intent(applicationContext, RecipeActivity.class);
		intent.putExtra("recipe", recipe);
		pendingCookId = recipe.cook_id;
		intent.putExtra("analytics_source", analyticsSource);
		intent.putExtra("analytics_source_item_key", searchKey);
		startActivity(intent);
	}

	/**
	 * Cached in each row's tag so rebinding a recycled row avoids repeated view lookups.
	 */
	private class RecipeItemHolder {
		public ImageView thumbImage;
		public TextView nameText;
		public TextView majorText;
		public TextView favorText;
		public TextView dishText;
		public TextView commentText;
		public ImageView recommendImage;
		public View activityImage;
		public View itemRoot;
	}

	/** 筛选以输入内容开头的历史记录 */
	void filterSuggestions(String key) {
		// Case-sensitive prefix match that keeps history order, e.g. history [鱼香肉丝, 鱼头, 肉] with
		// key 鱼 gives [鱼香肉丝, 鱼头].
		matchedSuggestions.clear();
		for (int i = 0; i < searchHistory.size(); i++) {
			if (searchHistory.get(i).startsWith(key)) {
				matchedSuggestions.add(searchHistory.get(i));
			}
		}
	}

	/** 加载列表数据的适配器 */
	class RecipeListAdapter extends BaseAdapter {
		final RecipeListActivity activity = RecipeListActivity.this;

		public RecipeListAdapter() {
		}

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			RecipeItemHolder holder = null;
			final Recipe recipe = recipes.get(position);
			// A new row gets its holder stored as the tag; a recycled row reads it back.
			if (convertView == null) {
				v = View.inflate(getApplicationContext(), R.layout.v_recipe_list_item, null);
				holder = new RecipeItemHolder();
				holder.itemRoot = v.findViewById(R.id.recipe_item_root);
				holder.thumbImage = (ImageView) v.findViewById(R.id.recipe_listitem_img);
				holder.nameText = ((TextView) v.findViewById(R.id.recipe_listitem_name));
				holder.recommendImage = (ImageView) v.findViewById(R.id.recipe_recom_image);
				holder.activityImage = v.findViewById(R.id.recipe_activity_image);
				holder.majorText = ((TextView) v.findViewById(R.id.recipe_listitem_major));
				holder.favorText = ((TextView) v.findViewById(R.id.recipe_listitem_favor));
				holder.dishText = ((TextView) v.findViewById(R.id.recipe_listitem_dish));
				holder.commentText = ((TextView) v.findViewById(R.id.recipe_listitem_comment));

				v.setTag(holder);
			} else {
				v = convertView;
				holder = (RecipeItemHolder) v.getTag();
			}

			holder.nameText.setText(recipe.title);
			// The ingredient line reads "major | minor", or only the major part when minor is
			// empty, and is hidden when major is empty even if minor is not.
			if (StringUtils.isEmpty(recipe.getMajorToString().trim())) {
				holder.majorText.setVisibility(View.GONE);
			} else {
				holder.majorText.setVisibility(View.VISIBLE);
				if (StringUtils.isEmpty(recipe.getMinorToString().trim()))
					holder.majorText.setText(recipe.getMajorToString().trim());
				else
					holder.majorText.setText(recipe.getMajorToString().trim() + " | " + recipe.getMinorToString().trim());
			}
			// Each count is shown only when above zero, formatted by Toasts.formatCount with its
			// label appended.
			if (recipe.favo_counts > 0) {
				holder.favorText.setText(Toasts.formatCount(recipe.favo_counts) + "收藏");
				holder.favorText.setVisibility(View.VISIBLE);
			} else {
				holder.favorText.setVisibility(View.GONE);
			}

			if (recipe.dish_count > 0) {
				holder.dishText.setText(Toasts.formatCount(recipe.dish_count) + "作品");
				holder.dishText.setVisibility(View.VISIBLE);
			} else {
				holder.dishText.setVisibility(View.GONE);
			}

			if (recipe.comments_count > 0) {
				holder.commentText.setText(Toasts.formatCount(recipe.comments_count) + "评论");
				holder.commentText.setVisibility(View.VISIBLE);
			} else {
				holder.commentText.setVisibility(View.GONE);
			}

			imageViewHolder.request(holder.thumbImage, com.cyveren.lib.R.drawable.image_default_color, recipe.thumb_path);
			if (recipe.recommended == 1)
				holder.recommendImage.setVisibility(View.VISIBLE);
			else
				holder.recommendImage.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(recipe.act_des))
				holder.activityImage.setVisibility(View.VISIBLE);
			else
				holder.activityImage.setVisibility(View.GONE);
			// A new listener is set on each bind because recycled rows change recipe; keeping the
			// old one would open the wrong recipe.
			holder.itemRoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openRecipe(recipe);
				}
			});
			return v;
		}
	}

	/** 页面按键分发 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event, the delete key included, still reaches the default dispatch below.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DEL:
				break;

			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void free() {
		// Cancels each outstanding request, drops all queued handler work including the delayed
		// refresh and pending results, then empties the list data.
		if (initRequest != null) {
			initRequest.cancel();
			initRequest = null;
		}
		if (listRequest != null) {
			listRequest.cancel();
			listRequest = null;
		}
		if (refreshRequest != null) {
			refreshRequest.cancel();
			refreshRequest = null;
		}
		try {
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
		}
		recipes.clear();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Image loading state is released whenever the activity stops being visible.
		imageViewHolder.free();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are forwarded so the ad widget follows the activity lifecycle.
		if (adWidget != null)
			adWidget.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adWidget != null)
			adWidget.onPause();
	}

}
