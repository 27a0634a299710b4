/*
 * Shows a paged, pull-to-refresh list of dish photos, either for one recipe (listType 0) or for
 * one user (listType 1), chosen from the launching intent's extras. onCreate reads the extras,
 * initViews builds the title bar, list, footer and share widget, and loadData cancels any running
 * list request before issuing a new one built by requestDishes. The shared dishes list of
 * DishListItemBean entries feeds both row binders, bindListItem and bindHomeItem. likeDish and
 * unlikeDish change a dish locally, refresh the adapter, then send the server request. onStart
 * merges a dish detail taken from ExtraStore back into the list, and free cancels all four
 * requests.
 */
package com.cyveren.abiteofchina2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.ExtraStore;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.BitmapUtil;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.lib.view.ImageViewHolder;
import com.cyveren.recipe.bean.DishCommentList;
import com.cyveren.recipe.bean.DishDetailBean;
import com.cyveren.recipe.bean.DishList;
import com.cyveren.recipe.bean.DishListItemBean;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.PullToRefreshListView;
import com.cyveren.recipe.widget.ShareWidget;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.recipe.widget.UserPhotoHelper;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.SimpleBean;
import com.cyveren.widget.LoadMoreScrollListener;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class DishListActivity extends BaseActivity {

	/**
	 * DishListAdapter built in initViews; likeDish, unlikeDish and onStart call
	 * notifyDataSetChanged on it after the dishes change.
	 */
	BaseAdapter adapter;
	// 0: dishes of a recipe, 1: dishes of a user
	int listType;
	/**
	 * Set only when there is no "recipe" extra; on user lists bindListItem calls equals on it, so
	 * it must be non-null there.
	 */
	private String userId;
	private RecipeList.Recipe recipe;
	private String title;
	NetWorkView footerView;
	PullToRefreshListView listView;
	private TextView titleView;
	ShareWidget shareWidget;
	/**
	 * Written both by loadData, after cancelling the previous request, and inside requestDishes,
	 * so only one list load is kept at a time.
	 */
	private ApiRequest listRequest;
	ApiRequest loadRequest;
	LoadMoreScrollListener scrollListener;
	private ApiRequest unlikeRequest;
	private ApiRequest likeRequest;
	/**
	 * The recipe's cook_id, sent by requestDishes for recipe lists; it stays 0 when no "recipe"
	 * extra was given.
	 */
	private int cookId;
	/**
	 * Consumed in onStart, where it is cleared and the picture dialog opens only for a logged-in
	 * user.
	 */
	boolean pendingGetPicture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_dish_list);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("dish_list_type")) {
				// When the key is absent listType keeps its default 0, so the screen acts as a
				// recipe list.
				listType = extras.getInt("dish_list_type");
			}
			if (extras.containsKey("dish_list_title")) {
				title = extras.getString("dish_list_title");
			}
			// "recipe" takes priority: when both keys are present, userId is never read and stays
			// null.
			if (extras.containsKey("recipe")) {
				recipe = (RecipeList.Recipe) extras.getSerializable("recipe");
				cookId = recipe.cook_id;
			} else if (extras.containsKey("user_id")) {
				userId = extras.getString("user_id");
			}
		}

		// Views must exist before loadData, which touches footerView, listView and
		// scrollListener.
		initViews();

		// The first load passes refresh true while offset is still 0.
		loadData(true);
	}

	/**
	 * Rows per request. The recipe list sends page size and offset, and the user list sends
	 * the same two values.
	 */
	private final int pageSize = 15;

	/**
	 * Builds the title bar, the list with its footer and listeners, and the share widget; must run
	 * before any load, as noted in onCreate.
	 */
	private void initViews() {
		TitleBar titlebar = (TitleBar) findViewById(R.id.title_bar);
		TextView close = (TextView) View.inflate(getApplicationContext(),
				R.layout.v_title_text_back, null);
		titlebar.addLeftView(close);
		close.setOnClickListener(new DishListCloseClickListener(this));

		titleView = (TextView) View.inflate(App.instance, R.layout.v_title_text, null);
		// Without a "dish_list_title" extra, the title falls back to a fixed text chosen by
		// listType.
		if (StringUtils.isEmpty(title)) {

			if (listType == 1) {
				titleView.setText("我的作品");
			} else {
				titleView.setText("这道菜的作品");
			}

		} else {
			titleView.setText(title);
		}
		titlebar.addLeftView(titleView);

		// Only recipe lists get the add button in the title bar, wired to
		// DishAddPictureClickListener.
		if (listType == 0) {
			View add = View.inflate(applicationContext, R.layout.v_title_right_btn, null);
			TextView addBtn = (TextView) add.findViewById(R.id.title_right_btn);
			addBtn.setBackgroundResource(R.drawable.title_add);
			titlebar.addRightView(add);
			addBtn.setOnClickListener(new DishAddPictureClickListener(this));
		}

		adapter = new DishListAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.dish_list);
		listView.setDivider(null);
		listView.setFastScrollEnabled(true);
		listView.setOnRefreshListener(new DishListRefreshListener(this));
		// Kept in a field because loadData disables load-more through it while a request runs.
		scrollListener = new DishListLoadMoreListener(this);
		listView.setAutoLoadListScrollListener(scrollListener);
		// The footer starts in its "more item" state and also serves as the retry control through
		// DishListRetryClickListener.
		footerView = (NetWorkView) View.inflate(App.instance, com.cyveren.lib.R.layout.v_net_work_view, null);
		footerView.showMoreItem();
		listView.addFooterView(footerView);
		footerView.setNetWorkViewClickListener(new DishListRetryClickListener(this));
		listView.setAdapter(adapter);

		shareWidget = (ShareWidget) findViewById(R.id.share_widget);
		shareWidget.setActivity(activityContext, ShareWidget.SHARE_TYPE_DISH);

	}

	/**
	 * Binds one row of the simple list layout, reusing the holder stored in a recycled view's tag
	 * so findViewById runs only when a row is inflated.
	 */
	View bindListItem(View convertView, int index) {

		DishItemHolder holder;
		if (convertView == null) {
			holder = new DishItemHolder();
			convertView = View.inflate(App.instance, R.layout.v_dish_user_list_item, null);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.dish_item_root);
			holder.image = (ImageView) convertView.findViewById(R.id.dish_item_img);
			holder.content = (TextView) convertView.findViewById(R.id.dish_item_content);
			holder.dishName = (TextView) convertView.findViewById(R.id.dish_name);
			holder.likeCount = (TextView) convertView.findViewById(R.id.dish_item_like);
			holder.time = (TextView) convertView.findViewById(R.id.dish_item_time);
			// The image loader is created lazily on the first inflation and then shared by every
			// row.
			if (imageViewHolder == null) {
				imageViewHolder = new ImageViewHolder(App.instance);
			}
			convertView.setTag(holder);
		} else {
			holder = (DishItemHolder) convertView.getTag();
		}

		// index must lie within dishes; the raw list is cast to DishListItemBean here.
		DishListItemBean item = (DishListItemBean) dishes.get(index);

		// Author photo and verified mark are bound only on recipe lists, where rows show other
		// people's dishes.
		if (listType == 0) {

			if (!StringUtils.isEmpty(item.dish.author.user_photo)) {
				imageViewHolder
						.request(holder.userPhoto, R.drawable.default_user_photo, item.dish.author.user_photo);
			} else {
				holder.userPhoto.setImageResource(R.drawable.default_user_photo);
			}

			holder.userPhoto.setOnClickListener(new DishListAuthorClickListener(this, item));

			UserPhotoHelper.setVerifiedMark(holder.verifiedMark, item.dish.author.verified);
		}

		if (!StringUtils.isEmpty(item.dish.image)) {
			imageViewHolder
					.request(holder.image, com.cyveren.lib.R.drawable.image_default_color, item.dish.image);
		} else {
			holder.image.setImageResource(com.cyveren.lib.R.drawable.image_default_color);
		}

		// The name field shows the author nick on recipe lists but the recipe title (cook_title)
		// on user lists.
		if (listType == 0) {
			holder.dishName.setText(item.dish.author.nick);
			holder.dishName.setOnClickListener(new DishListAuthorNameClickListener(this, item));
		}else{
			holder.dishName.setText(item.dish.cook_title);
		}

		// With a description, the text is deep gray with visible quote marks; without one, a
		// default string is shown in lighter gray and the quotes become INVISIBLE so the row keeps
		// its layout space.
		if(!StringUtils.isEmpty(item.dish.description )){
			holder.content.setText(item.dish.description );
			holder.content.setTextColor(getResources().getColor(com.cyveren.lib.R.color.deep_gray));
			convertView.findViewById(R.id.left_quotes).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.right_quotes).setVisibility(View.VISIBLE);
		}else{
			holder.content.setTextColor(getResources().getColor(R.color.text_gray));
			convertView.findViewById(R.id.left_quotes).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.right_quotes).setVisibility(View.INVISIBLE);
			holder.content.setText(R.string.dish_description_default);
		}
		// The count is formatted by Toasts.formatCount and followed by "喜欢".
		holder.likeCount.setText(new StringBuilder(Toasts.formatCount(item.dish.likes_count))
				.append("喜欢").toString());
		holder.time.setText(Toasts.formatRelativeDate(item.dish.publishtime));
		// New listeners are installed on every bind so that a recycled view carries the current
		// row's item, not the previous one.
		holder.root.setOnClickListener(new DishListDetailClickListener(this, item));
		// only the owner of the list may long-press their own dishes
		if(listType == 1 && userId.equals(UserAccount.getInstance(applicationContext).userId)){
			holder.root.setOnLongClickListener(new DishLongClickListener(this,item));
		}

		return convertView;
	}

	/**
	 * Caches the child views of a v_dish_user_list_item row.
	 */
	private class DishItemHolder {
		private ImageView image;
		private ImageView userPhoto;
		private ImageView verifiedMark;
		private TextView dishName;
		private TextView content;
		private TextView likeCount;
		private TextView time;
		private View root;

	}

	/**
	 * Raw list of DishListItemBean shared by both binders, requestDishes, onStart and clearDishes.
	 */
	ArrayList dishes = new ArrayList();

	/**
	 * Builds the request for the given offset. On a recipe list, offset 0 sends lastDishId 0. Later
	 * pages send the id of the first loaded dish as an anchor, so the list needs at least one dish
	 * before paging past 0.
	 */
	private ApiRequest requestDishes(int offset, int pageSize, boolean refresh) {
		int lastDishId = 0;
		if (listType == 0) {
			if (offset != 0) {
				lastDishId = ((DishListItemBean) dishes.get(0)).dish.dish_id;
			}
			listRequest = ApiRequests.getRecipeDishes(App.instance, cookId, offset, pageSize,
					lastDishId);
		} else if (listType == 1) {
			// User lists send only offset and page size, with no anchor dish id.
			listRequest = ApiRequests.getUserDishes(App.instance, userId, offset, pageSize);
		}
		// The built request is both stored in listRequest and returned.
		return listRequest;
	}

	Handler handler = new Handler();

	/**
	 * Caches the child views of a v_dish_home_item card for bindHomeItem.
	 */
	private class DishHomeHolder {
		private ImageView dishImage;
		private ImageView userPhoto;
		private ImageView verifiedMark;
		private TextView userName;
		private TextView arrow;
		private TextView dishName;
		private TextView description;
		private RelativeLayout commentAllContainer;
		private LinearLayout commentTopContainer;
		private TextView commentTopNick;
		private TextView commentTopText;
		private LinearLayout commentBottomContainer;
		private TextView commentBottomNick;
		private TextView commentBottomText;
		private TextView commentAll;
		private LinearLayout likeContainer;
		private TextView likeIcon;
		private TextView likeText;
		private LinearLayout commentContainer;
		private TextView commentText;
		private LinearLayout shareContainer;
	}

	/**
	 * Binds one card: dish image, author, description, up to two recent comments, and the like,
	 * comment and share buttons, each listener built with the current dish.
	 */
	final View bindHomeItem(View convertView, int index) {

		DishHomeHolder holder;

		if (convertView == null) {
			convertView = View.inflate(App.instance.getApplicationContext(),
					R.layout.v_dish_home_item, null);
			holder = new DishHomeHolder();
			holder.dishImage = (ImageView) convertView.findViewById(R.id.dish_home_image);
			holder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);
			holder.verifiedMark = (ImageView) convertView.findViewById(R.id.user_photo_img_mark);
			holder.userName = (TextView) convertView.findViewById(R.id.dish_home_user_name);
			holder.arrow = (TextView) convertView.findViewById(R.id.dish_home_arrow);
			holder.dishName = (TextView) convertView.findViewById(R.id.dish_home_name);
			holder.description = (TextView) convertView.findViewById(R.id.dish_home_description);
			holder.commentAllContainer = (RelativeLayout) convertView
					.findViewById(R.id.dish_home_comment_all_container);
			holder.commentTopContainer = (LinearLayout) convertView
					.findViewById(R.id.dish_home_comment_top_container);
			holder.commentTopNick = (TextView) convertView
					.findViewById(R.id.dish_home_comment_top_nick);
			holder.commentTopText = (TextView) convertView
					.findViewById(R.id.dish_home_comment_top_text);
			holder.commentBottomContainer = (LinearLayout) convertView
					.findViewById(R.id.dish_home_comment_bottom_container);
			holder.commentBottomNick = (TextView) convertView
					.findViewById(R.id.dish_home_comment_bottom_nick);
			holder.commentBottomText = (TextView) convertView
					.findViewById(R.id.dish_home_comment_bottom_text);
			holder.commentAll = (TextView) convertView.findViewById(R.id.dish_home_comment_all);
			holder.likeContainer = (LinearLayout) convertView
					.findViewById(R.id.dish_home_like_container);
			holder.likeIcon = (TextView) convertView.findViewById(R.id.dish_home_like_icon);
			holder.likeText = (TextView) convertView.findViewById(R.id.dish_home_like_text);
			holder.commentContainer = (LinearLayout) convertView
					.findViewById(R.id.dish_home_comment_container);
			holder.commentText = (TextView) convertView.findViewById(R.id.dish_home_comment_text);
			holder.shareContainer = (LinearLayout) convertView
					.findViewById(R.id.dish_home_share_container);
			convertView.setTag(holder);
		} else {
			holder = (DishHomeHolder) convertView.getTag();
		}

		DishList.Dish dish = ((DishListItemBean) dishes.get(index)).dish;

		// Both images are reset to placeholders first so that a recycled card does not show the
		// previous dish's pictures while the new ones load.
		holder.dishImage.setImageResource(com.cyveren.lib.R.drawable.image_default_color);
		holder.userPhoto.setImageResource(R.drawable.default_user_photo);

		if (!StringUtils.isEmpty(dish.image)) {
			imageViewHolder
					.request(holder.dishImage, com.cyveren.lib.R.drawable.image_default_color, dish.image);
		} else {
			holder.dishImage.setImageResource(com.cyveren.lib.R.drawable.image_default_color);
		}

		if (!StringUtils.isEmpty(dish.author.user_photo)) {
			imageViewHolder
					.request(holder.userPhoto, R.drawable.default_user_photo, dish.author.user_photo, 70,false);
		} else {
			holder.userPhoto.setImageResource(R.drawable.default_user_photo);
		}

		holder.userPhoto.setOnClickListener(new DishAuthorClickListener(this, dish));

		UserPhotoHelper.setVerifiedMark(holder.verifiedMark, dish.author.verified);
		holder.userName.setText("by " + dish.author.nick);
		holder.userName.setOnClickListener(new DishAuthorNameClickListener(this, dish));
		holder.dishName.setText(dish.cook_title);

		// Arrow and description are GONE together when there is no description, so the card
		// collapses.
		if (!StringUtils.isEmpty(dish.description)) {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.description.setVisibility(View.VISIBLE);
			holder.description.setText(dish.description);
			holder.description.setTextColor(getResources().getColor(com.cyveren.lib.R.color.deep_gray));
		} else {
			holder.arrow.setVisibility(View.GONE);
			holder.description.setVisibility(View.GONE);
		}

		// The whole comment block is hidden at zero comments; the "查看N条评论" link appears only above
		// 2, since up to two comments are shown inline, e.g. 5 comments gives "查看5条评论".
		if (dish.comments_count > 0) {
			holder.commentAllContainer.setVisibility(View.VISIBLE);
			if (dish.comments_count > 2) {
				holder.commentAll.setVisibility(View.VISIBLE);
				holder.commentAll.setText("查看" + dish.comments_count + "条评论");
				holder.commentAll.setOnClickListener(new DishDetailLaunchClickListener(this, dish));
			} else {
				holder.commentAll.setVisibility(View.GONE);
			}

			// Which inline comment rows show depends on the size of recents, not on
			// comments_count.
			ArrayList recents = ((DishListItemBean) dishes.get(index)).recents;
			if (recents.size() > 0) {
				holder.commentTopContainer.setVisibility(View.VISIBLE);
				holder.commentTopNick.setText(((DishCommentList.DishComment) recents.get(0)).author.nick + "：");
				holder.commentTopText.setText(((DishCommentList.DishComment) recents.get(0)).content);
				holder.commentTopNick.setOnClickListener(new DishFirstCommentAuthorClickListener(this, recents));
				if (recents.size() > 1) {
					holder.commentBottomContainer.setVisibility(View.VISIBLE);
					holder.commentBottomNick.setText(((DishCommentList.DishComment) recents.get(1)).author.nick + "：");
					holder.commentBottomText.setText(((DishCommentList.DishComment) recents.get(1)).content);
					holder.commentBottomNick.setOnClickListener(new DishSecondCommentAuthorClickListener(this, recents));
				} else {
					holder.commentBottomContainer.setVisibility(View.GONE);
				}
			} else {
				holder.commentTopContainer.setVisibility(View.GONE);
				holder.commentBottomContainer.setVisibility(View.GONE);
			}
		} else {
			holder.commentAllContainer.setVisibility(View.GONE);
		}

		holder.commentText.setText("评论");

		// The like icon and text are set from the dish before the click listener is attached.
		bindLikeState(dish, holder);
		holder.likeContainer.setOnClickListener(new DishLikeClickListener(this, dish));
		holder.commentContainer.setOnClickListener(new DishCommentDetailClickListener(this, dish));
		holder.shareContainer.setOnClickListener(new DishShareToggleClickListener(this, dish));
		convertView.setOnClickListener(new DishDetailLaunchAltClickListener(this, dish));

		return convertView;
	}

	final void clearDishes() {
		dishes.clear();
	}

	/**
	 * Icon shows liked only when like_state is 1; the text shows the formatted count when it is
	 * positive, otherwise the word "喜欢".
	 */
	private void bindLikeState(DishList.Dish dish, DishHomeHolder holder) {
		if (dish.like_state == 1) {
			holder.likeIcon.setBackgroundResource(R.drawable.dish_home_liked);
		} else {
			holder.likeIcon.setBackgroundResource(R.drawable.dish_home_unlike);
		}
		if (dish.likes_count > 0) {
			holder.likeText.setText(Toasts.formatCount(dish.likes_count));
		} else {
			holder.likeText.setText("喜欢");
		}
	}

	/**
	 * Updates the dish and the list before the request is sent, so the screen changes at once. A
	 * negative count becomes 1, otherwise it rises by one: 4 becomes 5, -2 becomes 1. Any earlier
	 * like request is cancelled first.
	 */
	final void likeDish(DishList.Dish dish) {
		dish.like_state = 1;
		if (dish.likes_count < 0) {
			dish.likes_count = 1;
		} else {
			dish.likes_count++;
		}
		adapter.notifyDataSetChanged();
		if (likeRequest != null) {
			likeRequest.cancel();
			likeRequest = null;
		}
		likeRequest = ApiRequests.likeDish(App.instance.getApplicationContext(), dish.dish_id);
		likeRequest.createTask(new DishShareCallback(this, SimpleBean.class, dish));

	}

	/**
	 * Decrements the like count, clamped at 0 (0 goes to -1 and back to 0), refreshes the list,
	 * then replaces any running unlike request with a new one.
	 */
	void unlikeDish(DishList.Dish dish) {
		dish.like_state = 0;
		dish.likes_count--;
		if (dish.likes_count < 0) {
			dish.likes_count = 0;
		}
		adapter.notifyDataSetChanged();

		if (unlikeRequest != null) {
			unlikeRequest.cancel();
			unlikeRequest = null;
		}
		unlikeRequest = ApiRequests.cancelLikeDish(App.instance.getApplicationContext(),
				dish.dish_id);
		unlikeRequest.createTask(new DishListEmptyCallback(this, SimpleBean.class));
	}

	/**
	 * Shows progress in the footer and turns off pull-to-refresh and load-more while loading; this
	 * method only turns them off. The page starts at the current offset, and refresh is handed to
	 * DishListLoadCallback.
	 */
	void loadData(boolean refresh) {
		footerView.showProgress();
		listView.setRefreshable(false);
		scrollListener.setLoadMoreEnabled(false);
		if (listRequest != null) {
			listRequest.cancel();
			listRequest = null;
		}
		// loading is passed as the refresh argument of requestDishes.
		listRequest = requestDishes(offset, pageSize, loading);
		listRequest.createTask(new DishListLoadCallback(this, DishList.class, refresh));
	}

	@Override
	public void free() {
		super.free();
		if (listRequest != null) {
			listRequest.cancel();
			listRequest = null;
		}

		if (loadRequest != null) {
			loadRequest.cancel();
			loadRequest = null;
		}

		if (unlikeRequest != null) {
			unlikeRequest.cancel();
			unlikeRequest = null;
		}

		if (likeRequest != null) {
			likeRequest.cancel();
			likeRequest = null;
		}

	}

	/**
	 * Item offset of the next page to request. requestDishes reads it.
	 */
	int offset = 0;

	/**
	 * Passed by loadData to requestDishes as its refresh argument.
	 */
	boolean loading = false;

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// A detail saved under "dish_detail" replaces the matching dish and its recent
			// comments by dish_id, stopping at the first match.
			DishDetailBean dishDetail = (DishDetailBean) ExtraStore.take("dish_detail");
			if (dishDetail != null) {
				for (int i = 0; i < dishes.size(); i++) {
					DishListItemBean itemBean = (DishListItemBean) dishes.get(i);
					if (itemBean.dish.dish_id == dishDetail.dish.dish_id) {
						itemBean.dish = dishDetail.dish;
						itemBean.recents = dishDetail.comments;
						break;
					}
				}
			}
		} catch (Exception e) {
			// Errors are logged so that the rest of onStart still runs.
			AppLogger.logThrowable(e);
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
    	try {
    		if (pendingGetPicture) {
    			// The flag is cleared before the login check, so a logged-out user does not get
    			// the dialog on a later start either.
    			pendingGetPicture = false;
    			if (UserAccount.getInstance(applicationContext).isLoggedIn()) {
    				showGetPictureDialog(false);
    			} 
    		}
    	} catch (Exception e1) {
    		AppLogger.logThrowable(e1);
    	}
	}

	@Override
	protected void onStop() {
		super.onStop();
		imageViewHolder.free();
	}

	@Override
	public void onGetPicture(String path) {
        Bitmap bmp = null;
        FileOutputStream out = null;
        try {
        	// Decoding must come before the FileOutputStream is opened, because opening the stream
        	// truncates the file at path.
        	bmp = BitmapUtil.decodeFile(path, 800, 1200);
        	out = new FileOutputStream(path);
        	bmp.compress(Bitmap.CompressFormat.JPEG, 75, out);
        	bmp.recycle();
        } catch (Exception e) {
			AppLogger.logThrowable(e);
		} finally {
			// The stream is closed in finally whether or not compression succeeded.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					AppLogger.logThrowable(e);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (shareWidget != null && shareWidget.getVisibility() == View.VISIBLE) {
				shareWidget.hide();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		Analytics.save(getApplicationContext(), 20, 0,
				1, 1, 0, null);
	}
}
